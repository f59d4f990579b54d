/*
 * A routed search screen that works in one of two modes, chosen by the isInvite extra: a plain
 * search where entries can be followed or unfollowed, and an invite mode where the user invites
 * one entry to answer a question. doSearch sends keyword or question searches to the presenter
 * depending on the mode. Results come back in showSearchHistory or showHistory, follow outcomes in
 * showSearchState, and invite outcomes in showLoadState. The invited field and
 * adapter.hasInvited() together allow a single invitation per question. An input filter rejects
 * keyword edits that contain disallowed characters.
 */
package com.galvovex.module_search.ui

import app.account.AppEngine
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.communicate_core.bean.event.QuestionOptEvent
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.product.widget.TypefaceEditText
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchSunShineResultAdapter
import com.galvovex.module_search.bean.XysSearchInfo
import app.rank.view.SearchCallback
import org.greenrobot.eventbus.EventBus
import app.rank.presenter.SearchPresenter2
import app.util3.ToastUtils
import java.util.regex.Pattern

@Route(path = "/search/sunshine/result")
class SunShineSearchActivity : BaseSearchResultActivity<SearchPresenter2>(), SearchCallback {

    @Autowired
    @JvmField
    var subscribeService: XysSubscribeService? = null

    /**
     * Chooses the mode for the adapter, for doSearch and for the tvFollow button.
     */
    @Autowired
    @JvmField
    var isInvite = false

    /**
     * Used only in invite mode, where it is sent to searchQuestions.
     */
    @Autowired
    @JvmField
    var subjectID = ""

    /**
     * Used only in invite mode: it is sent with the search, sent with the invite, and carried by
     * the posted event.
     */
    @Autowired
    @JvmField
    var questionId = ""

    override fun createPresenter(): SearchPresenter2 {
        return SearchPresenter2()
    }

    override fun initViews() {
        super.initViews()

        findViewById<RecyclerView>(R.id.rlResult).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlResult).adapter = adapter

        // Rejects input containing anything other than letters, digits, CJK characters and underscores
        findViewById<TypefaceEditText>(R.id.etSearchKeyword).filters = arrayOf(object : InputFilter {
            private var pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]")
            override fun filter(
                charSequence: CharSequence,
                start: Int,
                end: Int,
                spanned: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {

                // The filter checks only the inserted text. Returning null accepts the edit, and
                // returning "" drops the whole insertion, so pasting "ab c" is rejected entirely
                // because of the space.
                val matcher = pattern.matcher(charSequence)

                if (!matcher.find()) {
                    return null
                } else {
                    showToast("只能输入汉字,英文，数字")
                    return ""
                }
            }
        })

    }

    override fun setListeners() {
        // Injection must precede reading isInvite. The flag is copied to the adapter again because
        // the constructor argument takes whatever value isInvite holds when the lazy adapter is
        // first built.
        ARouter.getInstance().inject(this)
        adapter.invite = isInvite

        if (isInvite) {
            // Invite mode lists candidates right away with an empty key, without waiting for
            // typing.
            doSearch("")
        }
    }

    /**
     * Set after a successful invite on this screen, and restored from the adapter when an
     * unfiltered list is loaded.
     */
    private var invited = false
    private val adapter: SearchSunShineResultAdapter by lazy {
        SearchSunShineResultAdapter(R.layout.search_layout_sunshine_result_item, isInvite).apply {
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                val xysInfo = this.data[position]

                // In invite mode tvFollow acts as the invite button; otherwise it toggles the
                // follow state.
                if (view.id == R.id.tvFollow) {
                    if (BaseApp.debugEnabled && AppEngine.getAccountInfo()?.member != null) {
                        if (isInvite) {
                            if (!adapter.hasInvited() && !invited) {
                                presenter?.inviteToQuestion(position, questionId, "${xysInfo.topic}", "${xysInfo.xyID}", "0")
                            } else {
                                showToast("您已邀请过阳光号！")
                            }
                        } else {
                            // The first argument is true when the entry is not followed yet, so
                            // the same call either subscribes or unsubscribes.
                            presenter?.searchNearby(xysInfo.isFollow == 0, position,
                                    xysInfo.xyID, "${AppEngine.getAccountInfo()?.member?.userid}",
                                    "${AppEngine.getAccountInfo()?.member?.username}", 4)
                        }
                    } else {
                        showMessage("请先登录")
                        ARouter.getInstance().build("/app/login").navigation()
                    }
                }
            }

            onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val xysInfo = this.data[position]

                ARouter.getInstance().build("/app/subscribe/sun")
                        .withString("xyID", "${xysInfo.xyID}").navigation()

            }
            
            // The default empty message; showSearchHistory may replace it when results come back
            // empty.
            setEmptyView(View.inflate(this@SunShineSearchActivity, R.layout.search_layout_no_data, null).apply {
                findViewById<TextView>(R.id.tv_no_data)?.text = "没有搜到相关的阳光号哦~"
            })
        }
    }

    override fun showSearchState(isSubscribe: Boolean, success: Boolean, position: Int) {
        showToast(if (success) "操作成功" else "操作失败，请稍候重试")

        if (success) {
            adapter.getItem(position)?.let {
                // Stores 1 or 0 according to the operation and then mirrors the new state to the
                // subscription service.
                it.isFollow = if (isSubscribe) 1 else 0

                adapter.notifyItemChanged(position)
                subscribeService?.syncSubscribe(XysSubCommBean(it.xyID, it.topic, it.icon, isSubscribe))
            }
        }
    }

    override fun showLoadState(success: Boolean, position: Int) {
        super.showLoadState(success, position)
        if (success) {
            adapter.getItem(position)?.let {
                it.isInvited = 1
                adapter.notifyItemChanged(position)
            }

            invited = true

            // Posts a QuestionOptEvent carrying questionId on the default EventBus.
            EventBus.getDefault().post(QuestionOptEvent("邀请", questionId))
            ToastUtils.showTextToast(this, "您已邀请阳光号，等他回答吧~")
        }
    }

    override fun showSearchHistory(datas: List<XysSearchInfo>, key: String) {
        if (datas.isEmpty()) {
            // With no subscriptions at all, the empty view offers a way to add some. A missing
            // service gives null, which fails == false, so the plain message is shown instead.
            if (subscribeService?.hasSubscribed() == false) {
                adapter.setEmptyView(View.inflate(this, R.layout.search_layout_no_can_invite, null).apply {
                    findViewById<TextView>(R.id.toFollow)?.setOnClickListener {
                        openAddSubscribe(it)
                    }
                })
            } else {
                adapter.setEmptyView(View.inflate(this@SunShineSearchActivity, R.layout.search_layout_no_data, null).apply {
                    findViewById<TextView>(R.id.tv_no_data)?.text = "没有搜到相关的阳光号哦~"
                })
            }
        }
        adapter.setNewData(datas)
        if (key.isEmpty()) {
            // An empty key returns the full list, so the invited flag is rebuilt from whether any
            // row is already invited; keyed searches keep the earlier value.
            invited = adapter.hasInvited()
        }
    }

    override fun showHistory(datas: List<XysSearchInfo>) {
        adapter.setNewData(datas)
    }

    private fun openAddSubscribe(it: View) {
        ARouter.getInstance().build("/app/add_sub").navigation()
    }

    override fun doSearch(key: String) {
        if (isInvite) {
            presenter?.searchQuestions(key, subjectID, questionId)
        } else {
            presenter?.searchByKey(key)
        }
    }

}
