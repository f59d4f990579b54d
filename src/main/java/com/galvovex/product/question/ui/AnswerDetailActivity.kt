/*
 * Hosts a question-and-answer detail page: a WebView renders the page, and native views around it
 * offer answering, inviting, praising, sharing and commenting. initViews reads the intent extras
 * and site config, loads the page and wires the buttons, then setListeners asks the presenter for
 * the detail. onDetailLoaded stores the returned flags, which later decide what the click
 * handlers, the share text and the bottom bars do. URL schemes opened by the page are sent to
 * handleUrl, which opens praise, reply, report or comment screens. The comment bottom sheet feeds
 * sendComment, which hands the text to the presenter.
 */
package com.galvovex.product.question.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.communicate_core.bean.event.QuestionOptEvent
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.product.widget.TypefaceTextView
import com.galvovex.lib_webview.QstWebView
import com.galvovex.lib_webview.bean.JsCommand
import com.galvovex.lib_webview.bean.MutualData
import com.galvovex.product.R
import com.galvovex.product.ReaderApplication
import com.galvovex.product.activity.AskPopActivity
import com.galvovex.product.comment.bean.Comment
import com.galvovex.product.comment.bean.CommentListBean
import com.galvovex.product.comment.ui.BottomDialog2
import com.galvovex.product.comment.ui.CommentActivity
import com.galvovex.product.comment.ui.CommentReplyListActivity
import com.galvovex.product.communicate.ShareServiceImpl
import com.galvovex.product.communicate.TopicServiceImpl
import com.galvovex.product.newsdetail.ReportActivity
import com.galvovex.product.welcome.beans.ConfigResponse
import com.google.gson.Gson
import app.util2.AppUtils
import app.util2.ToastUtils
import app.util2.StringUtils2
import app.permission.ClickFilter
import app.account.AppEngine
import comment.CommentDialog
import webview.WebCommandListener
import answer.detail.AnswerDetailPresenter
import contract.AnswerDetailView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Reached through the ARouter path, and expects "fileId", "topicCreator", "topicTitle" and
 * "discussClosed" in the launching intent.
 */
@Route(path = "/app/answer_detail")
class AnswerDetailActivity : BaseMVPActivity<AnswerDetailPresenter>(), AnswerDetailView {
    /**
     * Set by onDetailLoaded; 1 makes the share text a fixed phrase instead of the answer body.
     */
    private var answerContentType: Int = 0
    /**
     * Same rule as answerContentType, but for the share title and the question text.
     */
    private var questionContentType: Int = 0
    private var content: String? = ""
    private var answer: String? = ""
    /**
     * 1 once the question has an answer, from the detail or from a matching QuestionOptEvent; it
     * blocks the answer and invite buttons.
     */
    private var hasAnswer = 0
    /**
     * Starts at 2 and is overwritten by onDetailLoaded; only hasAnswer == 1 together with
     * answerStatus == 1 counts as an answered layout.
     */
    private var answerStatus = 2
    /**
     * 1 hides the comment entry points and is passed on as isDiscuss = false.
     */
    private var discussClosed = 0
    /**
     * Reply target built by the commentreply scheme; sendComment reads "parentID" from it, and
     * showBottomSheet reads "hintText".
     */
    private var commentExtras: Bundle? = null
    /**
     * Copied from the site config in initViews; nothing else in this class reads it.
     */
    private var showAnonymous = false
    private var bottomSheetView: LinearLayout? = null
    /**
     * Text seen in beforeTextChanged; afterTextChanged measures its length against the
     * 140-character limit.
     */
    private var currentText: CharSequence? = null
    private var selectionStart: Int = 0
    private var selectionEnd: Int = 0
    private var commentDialog: BottomDialog2.BottomDialogController? = null
    /**
     * 1 once the question has been invited, from the detail or from an event, which blocks
     * answering and inviting.
     */
    private var isInvited = 0
    /**
     * Review mode from the site config; "2" hides the comment input and is forwarded to the
     * comment screens.
     */
    private var auditType: String = ""
    private var fileId: String? = ""
    private var subjectId: String? = ""
    private var topicCreator: String? = ""
    private var topicTitle: String? = ""

    private val topicService = TopicServiceImpl()

    override fun createPresenter(): AnswerDetailPresenter = AnswerDetailPresenter()

    override fun getLayoutId(): Int = R.layout.activity_answer_detail

    /**
     * Runs before setListeners, so fileId is already set when the detail request is made.
     */
    override fun initViews() {
        EventBus.getDefault().register(this)
        fileId = intent.getStringExtra("fileId")
        topicCreator = intent.getStringExtra("topicCreator")
        topicTitle = intent.getStringExtra("topicTitle")
        discussClosed = intent.getIntExtra("discussClosed", 0)
        // Without a site config, auditType stays empty and showAnonymous stays false.
        if (ReaderApplication.getInstance().siteConfig != null) {
            val discuss: ConfigResponse.Discuss = ReaderApplication.getInstance().siteConfig.discuss
            auditType = discuss.auditType
            showAnonymous = discuss.isShowAnonymous
        }

        // A null fileId falls back to "0" both in the query and in the route, and isShare=false
        // marks the in-app view.
        val url = "${BaseApp.instance.name}/dist/index.html?id=${fileId ?: "0"}#/askDetail/${fileId ?: "0"}?isShare=false"
        findViewById<QstWebView>(R.id.webView).loadPage(url)
        // Must follow loadPage on the same WebView so the page's scheme URLs reach handleUrl.
        setupJsInterface()

        findViewById<TypefaceTextView>(R.id.tvAnswer).setOnClickListener {
            // The login check is skipped when BaseApp.debugEnabled is true; otherwise a missing or
            // empty user id sends the user to login.
            if (!BaseApp.debugEnabled) {
                if (AppEngine.getAccountInfo()?.member?.userid.isNullOrEmpty()) {
                    navigateToLogin()
                    return@setOnClickListener
                }
            }
            when {
                hasAnswer == 1 -> showToast("该问题已回答!")
                isInvited == 1 -> showToast("该问题已邀请阳光号回答！")
                else -> {
                    val intent = Intent(this, AskPopActivity::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 3)
                    // Reads the id again from the intent instead of the field, with the same "0"
                    // fallback.
                    bundle.putString("id", this@AnswerDetailActivity.intent.getStringExtra("fileId") ?: "0")
                    bundle.putString("title", topicTitle)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }

        findViewById<TypefaceTextView>(R.id.tvInvite).setOnClickListener {
            if (!BaseApp.debugEnabled) {
                if (AppEngine.getAccountInfo()?.member?.userid.isNullOrEmpty()) {
                    navigateToLogin()
                    return@setOnClickListener
                }
            }
            when {
                hasAnswer == 1 -> showToast("该问题已回答!")
                isInvited == 1 -> showToast("该问题已邀请阳光号回答！")
                else -> {
                    // subjectId and fileId are turned into strings with toString, so a null field
                    // becomes the text "null".
                    ARouter.getInstance()
                        .build("/search/sunshine/result")
                        .withBoolean("isInvite", true)
                        .withString("subjectID", subjectId.toString())
                        .withString("questionId", fileId.toString())
                        .navigation()
                }
            }
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener { shareAnswer() }
        // An id already recorded by topicService gets the praised icon and no click listener, so
        // it cannot be praised again from this screen.
        if (topicService.isPrised(fileId.toString())) {
            findViewById<ImageView>(R.id.iv_prise).setImageResource(R.drawable.zanhou)
        } else {
            findViewById<ImageView>(R.id.iv_prise).setImageResource(R.drawable.zanqian)
            // Only the presenter is called here; onPraiseResult is the view callback that updates
            // the icon and the count.
            findViewById<LinearLayout>(R.id.ll_prise).setOnClickListener { presenter?.loadCollectState(fileId.toString()) }
        }
        findViewById<ImageButton>(R.id.img_btn_commont_viewer).setOnClickListener { openCommentActivity(false) }
        findViewById<TypefaceTextView>(R.id.commit).setOnClickListener {
            if (!BaseApp.debugEnabled) {
                if (AppEngine.getAccountInfo()?.member?.userid.isNullOrEmpty()) {
                    navigateToLogin()
                    return@setOnClickListener
                }
            }
            showBottomSheet(false)
        }
    }

    /**
     * Builds title and text from the loaded detail. For example, questionContentType 0 with
     * content "abc" gives title "abc", while empty content keeps the default title.
     */
    private fun shareAnswer() {
        var shareTitle = "快来围观热点问题"
        shareTitle = if (questionContentType == 1) {
            "提问内容为语音，请点击详情查看"
        } else if (!content.isNullOrEmpty()) {
            content!!
        } else {
            shareTitle
        }
        var shareText = "请您来积极回答"
        shareText = if (answerContentType == 1) {
            "回答内容为语音，请点击详情查看"
        } else if (!answer.isNullOrEmpty()) {
            answer!!
        } else {
            shareText
        }
        // Differs from the page URL only by isShare=true and the URL-encoded topic title.
        val answerUrl = "${BaseApp.instance.name}/dist/index.html?id=${fileId ?: "0"}#/askDetail/${fileId ?: "0"}?isShare=true&title=${URLEncoder.encode(topicTitle, "UTF-8")}"
        val shareCommBean = ShareCommBean().apply {
            text = shareText
            url = answerUrl
            title = shareTitle
        }
        ShareServiceImpl().share(this, shareCommBean)
    }

    /**
     * Starts the detail request; the presenter's reply arrives in onDetailLoaded.
     */
    override fun setListeners() {
        presenter?.loadDetail(fileId.toString())
    }

    /**
     * getIntValue from fastjson yields 0 for a missing key, so any absent flag reads as not
     * answered, not invited, or text content.
     */
    override fun onDetailLoaded(data: com.alibaba.fastjson.JSONObject) {
        hasAnswer = data.getIntValue("hasAnswer")
        answerStatus = data.getIntValue("answerStatus")
        subjectId = data.getIntValue("subjectID").toString()
        isInvited = data.getIntValue("questionIsInvited")
        questionContentType = data.getIntValue("questionContentType")
        answerContentType = data.getIntValue("answerContentType")
        content = data.getString("content")
        answer = data.getString("answer")

        // Counts are written as they arrive; onPraiseResult later increments the displayed praise
        // number.
        findViewById<TypefaceTextView>(R.id.tvPriseNum).text = data.getIntValue("countPraise").toString()
        findViewById<com.galvovex.product.widget.TypefaceTextView>(R.id.tv_detailed_comment_num).text = data.getIntValue("countDiscuss").toString()

        // Three layouts are possible. An answered and approved question shows the comment bar. The
        // creator of an unanswered question sees the invite bar and the right button. Anyone else
        // sees only the right button.
        when {
            hasAnswer == 1 && answerStatus == 1 -> {
                findViewById<LinearLayout>(R.id.llInviteAnswer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llComment).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fr_right_subscribe).visibility = View.GONE
            }
            // With no logged-in account, the right side becomes the string "null", which a real
            // creator id does not match.
            topicCreator == AppEngine.getAccountInfo()?.getMember()?.getUserid().toString() -> {
                findViewById<LinearLayout>(R.id.llInviteAnswer).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fr_right_subscribe).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llComment).visibility = View.GONE
            }
            else -> {
                findViewById<LinearLayout>(R.id.llInviteAnswer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llComment).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fr_right_subscribe).visibility = View.VISIBLE
            }
        }

        // Any state other than answered and approved turns the right close icon into a three-dots
        // share button.
        if (!(hasAnswer == 1 && answerStatus == 1)) {
            findViewById<ImageView>(R.id.img_right_close).setImageResource(R.drawable.three_points)
            findViewById<ImageView>(R.id.img_right_close).scaleType = ImageView.ScaleType.CENTER_INSIDE
            findViewById<ImageView>(R.id.img_right_close).setOnClickListener { shareAnswer() }
        }

        // A closed discussion and auditType "2" have the same effect: the commit button and the
        // comment frame become invisible but still take up space.
        if (1 == discussClosed) {
            findViewById<TypefaceTextView>(R.id.commit).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.flComment).visibility = View.INVISIBLE
        } else {
            if (auditType == "2") {
                findViewById<TypefaceTextView>(R.id.commit).visibility = View.INVISIBLE
                findViewById<FrameLayout>(R.id.flComment).visibility = View.INVISIBLE
            } else {
                findViewById<TypefaceTextView>(R.id.commit).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.flComment).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only success gives feedback; a failed submit is silent here.
     */
    override fun onCommentSubmitted(success: Boolean) {
        if (success) {
            ToastUtils.showShortToast(this, "您的评论已提交，请等待审核")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onPraiseResult(success: Boolean) {
        // On success the id is recorded so a later visit shows the praised state, and the row's
        // listener is replaced with an empty one.
        if (success) {
            topicService.addPrisedQuestion(fileId.toString())
            findViewById<ImageView>(R.id.iv_prise).setImageResource(R.drawable.zanhou)
            findViewById<LinearLayout>(R.id.ll_prise).setOnClickListener { }
            // A numeric label is incremented, so "12" becomes "13"; any non-numeric label becomes
            // "1".
            findViewById<TypefaceTextView>(R.id.tvPriseNum).text = (StringUtils2.isNumeric(findViewById<TypefaceTextView>(R.id.tvPriseNum).text.toString()).let {
                if (it) (findViewById<TypefaceTextView>(R.id.tvPriseNum).text.toString().toInt() + 1).toString() else "1"
            })
        }
    }

    /**
     * Runs once the sheet's send button has non-empty text.
     */
    private fun sendComment(comment: String, isReply: Boolean) {
        // parentID is used only for replies; a top-level comment always sends "0".
        val parentId = commentExtras?.getString("parentID", "0") ?: "0"
        // A missing account makes replyName null, which toString turns into "null" before
        // submission.
        val replyName = AppEngine.getAccountInfo()?.getMember()?.getNickname()
        val replyHf = if (isReply) parentId else "0"
        presenter?.submitComment(fileId.toString(), comment, replyName.toString(), replyHf)
        // The sheet closes right after the request is handed over, before onCommentSubmitted
        // reports the outcome.
        commentDialog?.dismiss()
    }

    /**
     * Shared by every guarded action: it opens the login route and shows a toast.
     */
    private fun navigateToLogin() {
        ARouter.getInstance().build("/app/login").navigation()
        showToast("请先登陆")
    }

    /**
     * The flag is stored under "isInput"; every caller in this class passes false.
     */
    private fun openCommentActivity(isPraise: Boolean) {
        val commentIntent = Intent(mContext, CommentActivity::class.java)
        val commentBundle = Bundle().apply {
            putBoolean("isInput", isPraise)
            // toInt throws on a non-numeric id, so fileId is expected to be numeric or null; null
            // sends 0.
            putInt("newsid", fileId?.toInt() ?: 0)
            putInt("source", 0)
            putString("imageUrl", "")
            putString("title", "")
            // Bundle keeps only the last value for a key, so "source" arrives as 4.
            putInt("source", 4)
            putString("sourceType", "4")
            putInt("type", 0)
            putBoolean("isPdf", false)
            putString("fullNodeName", "")
            putString("contentUrl", "")
            putString("auditType", auditType)
            putBoolean("isDiscuss", discussClosed == 0)
        }
        commentIntent.putExtras(commentBundle)
        startActivity(commentIntent)
    }

    /**
     * Delivered on the main thread; events for other question ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionOptSuccess(successEvent: QuestionOptEvent) {
        // The option name decides which flag to set: an answer sets hasAnswer and an invitation
        // sets isInvited, which blocks further answer or invite clicks.
        if (successEvent.getQuestionId() == fileId) when (successEvent.getOptName()) {
            "回答" -> hasAnswer = 1
            "邀请" -> isInvited = 1
            else -> {
            }
        }
    }

    /**
     * Pairs with the register call at the start of initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getToolbarTitle(): String = " "

    override fun isFullScreen(): Boolean = true

    /**
     * Returns false; registration is done by hand in initViews and onDestroy instead.
     */
    override fun needEventBus(): Boolean = false

    override fun onPause() {
        super.onPause()
        // Asks the page to stop any voice playback when the screen leaves the foreground.
        findViewById<QstWebView>(R.id.webView)?.loadJavascript("stopVoice()")
    }

    private fun setupJsInterface() {
        findViewById<QstWebView>(R.id.webView).setH5JsInterface(object : WebCommandListener {
            // Dispatches the custom URL schemes opened by the answer page
            override fun handleUrl(url: String): Boolean {
                when {
                    // The prefix is 22 characters, so substring(22) leaves the JSON payload of the
                    // decoded URL.
                    url.startsWith("commentpraiseclick:///") -> {
                        val praiseJson = StringUtils2.decode(url).substring(22)
                        // Gson parses the payload into a CommentListBean, whose fields are copied
                        // into the Comment that the praise dialog uses.
                        val praiseItem = Gson().fromJson(praiseJson, CommentListBean::class.java)
                        val praiseComment = Comment().apply {
                            articleId = "" + praiseItem.articleID
                            attachments = praiseItem.attachments
                            userName = praiseItem.userName
                            userIcon = praiseItem.userIcon
                            userID = praiseItem.userID
                            created = praiseItem.created
                            countPraise = praiseItem.countPraise
                            content = praiseItem.content
                            id = praiseItem.id
                        }
                        CommentDialog(this@AnswerDetailActivity).praise(praiseComment)
                        return true
                    }

                    // The prefix is 13 characters; the parsed item becomes the parent comment of
                    // the reply list screen.
                    url.startsWith("morereply:///") -> {
                        val replyJson = StringUtils2.decode(url).substring(13)
                        val replyItem = Gson().fromJson(replyJson, CommentListBean::class.java)
                        val parentComment = Comment().apply {
                            articleId = "" + replyItem.articleID
                            attachments = replyItem.attachments
                            userName = replyItem.userName
                            userIcon = replyItem.userIcon
                            userID = replyItem.userID
                            created = replyItem.created
                            countPraise = replyItem.countPraise
                            content = replyItem.content
                            id = replyItem.id
                        }
                        val replyIntent = Intent(this@AnswerDetailActivity, CommentReplyListActivity::class.java)
                        val replyBundle = Bundle().apply {
                            putSerializable("parentComment", parentComment)
                            // The parent id is passed both as an int and inside the serialized
                            // parentComment.
                            putInt("parentId", replyItem.id)
                            putInt("type", 0)
                            putString("imageUrl", "")
                            putString("title", "")
                            putString("auditType", auditType)
                            putBoolean("isDiscuss", discussClosed == 0)
                        }
                        replyIntent.putExtras(replyBundle)
                        startActivity(replyIntent)
                        return true
                    }

                    // The prefix is 16 characters. The reply sheet opens only when
                    // BaseApp.debugEnabled is true; otherwise the user is sent to login.
                    url.startsWith("commentreply:///") -> {
                        if (BaseApp.debugEnabled) {
                            val replyDataJson = StringUtils2.decode(url).substring(16)
                            // Quick repeated taps are consumed without opening a second sheet.
                            if (ClickFilter.isFastClick()) return true
                            try {
                                val jsonObject = JSONObject(replyDataJson)
                                // The title shows the masked user name and becomes the sheet's
                                // hint text.
                                val title = "回复 ${AppUtils.maskPhoneNumber(jsonObject.getString("userName"))}"
                                val replyBundle = Bundle().apply {
                                    putString("parentID", jsonObject.getInt("id").toString())
                                    putInt("type", jsonObject.getInt("type"))
                                    putInt("newsid", fileId?.toInt() ?: 0)
                                    putString("hintText", title)
                                }
                                // Stored before showBottomSheet, which reads hintText from it;
                                // sendComment later reads parentID from it.
                                commentExtras = replyBundle
                                showBottomSheet(true)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } else {
                            navigateToLogin()
                        }
                        return true
                    }

                    // The prefix is 11 characters. A fast repeat click returns false, the same
                    // value as an unmatched URL.
                    url.startsWith("comment:///") -> {
                        val endpoint = url.substring(11, url.length - 3)
                        if (ClickFilter.isFastClick()) return false
                        openCommentActivity(false)
                        return true
                    }

                    // The prefix is 21 characters. Only the payload's "id" is read, and it opens
                    // the report screen with sourceType 0.
                    url.startsWith("discussaccusation:///") -> {
                        val accusationJson = StringUtils2.decode(url).substring(21)
                        try {
                            val jsonObject = JSONObject(accusationJson)
                            val accusationIntent = Intent(mContext, ReportActivity::class.java)
                                .putExtra("rootID", "" + jsonObject.getInt("id"))
                                .putExtra("sourceType", 0)
                            startActivity(accusationIntent)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        return true
                    }

                    else -> return false
                }
            }

            // Page commands are not used by this screen: processCommand returns an empty
            // MutualData, and the other callbacks do nothing.
            override fun processCommand(jsCommand: JsCommand): MutualData = MutualData()

            override fun sendCommand(jsCommand: JsCommand) {}

            override fun setLoading(z: Boolean) {}
        })
    }

    /**
     * A fresh sheet view and controller are made on every call, replacing the previous
     * bottomSheetView and commentDialog.
     */
    fun showBottomSheet(isReply: Boolean) {
        bottomSheetView = View.inflate(this, R.layout.layout_bottom_sheet_dialog, null) as LinearLayout
        // The resource flag hides the camera, gallery and voice buttons whatever the site config
        // says.
        if (resources.getBoolean(R.bool.isVisibilityVicP)) {
            bottomSheetView?.findViewById<View>(R.id.commit_camera)?.visibility = View.GONE
            bottomSheetView?.findViewById<View>(R.id.commit_gallery)?.visibility = View.GONE
            bottomSheetView?.findViewById<View>(R.id.commit_speak)?.visibility = View.GONE
        }

        val editText = bottomSheetView?.findViewById<EditText>(R.id.comment_init_edit)
        val hintText = commentExtras?.getString("hintText", "") ?: ""
        // An empty hint leaves the layout's own hint; a reply sets "回复 <name>".
        if (!StringUtils2.isEmpty(hintText)) editText?.hint = hintText

        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                currentText = charSequence
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // When the text is longer than 140 characters, the characters from index 140 up to the
            // cursor end are deleted. For example, 142 characters with the cursor at the end
            // leaves 140.
            override fun afterTextChanged(editable: Editable) {
                selectionStart = editText.selectionStart
                selectionEnd = editText.selectionEnd
                if ((currentText?.length ?: 0) > 140) {
                    ToastUtils.showShortToast(mContext, "评论字数不能超过140个字符")
                    try {
                        editable.delete(140, selectionEnd)
                        val newSelection = selectionEnd
                        // setText fires this watcher again, but the text is now within the limit,
                        // so the trim does not repeat.
                        editText.setText(editable)
                        editText.setSelection(newSelection)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })

        val configDiscuss = ReaderApplication.getInstance().siteConfig?.discuss
        // Photo buttons are hidden for replies, and when the config is missing or does not allow
        // pictures.
        if (isReply || configDiscuss?.isShowPic() != true) {
            bottomSheetView?.findViewById<View>(R.id.commit_camera)?.visibility = View.GONE
            bottomSheetView?.findViewById<View>(R.id.commit_gallery)?.visibility = View.GONE
        }

        val layout = bottomSheetView?.findViewById<LinearLayout>(R.id.bottom_sheet_dialog_layout)
        // The dialog is built and shown only if the layout is present; otherwise commentDialog
        // keeps its previous value.
        if (layout != null) {
            commentDialog = BottomDialog2.BottomDialogController(mContext, bottomSheetView, layout)
            commentDialog?.show()
        }

        bottomSheetView?.findViewById<View>(R.id.comment_btn_right)?.setOnClickListener {
            val commentContent = bottomSheetView?.findViewById<EditText>(R.id.comment_init_edit)?.text
            // Empty text just closes the sheet; anything else is submitted with the isReply flag
            // this sheet was opened with.
            if (commentContent == null || commentContent.toString().isEmpty()) {
                commentDialog?.dismiss()
            } else {
                sendComment(commentContent.toString(), isReply)
            }
        }
    }
}
