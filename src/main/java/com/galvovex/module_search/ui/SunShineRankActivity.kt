/*
 * Shows a ranking list of accounts for a chosen time period and lets the user vote for one, follow
 * it first, share it, search, or read the rules page. onStart calls loadRank, which sets the
 * period label and asks SearchPresenter2 for data. The presenter answers through the
 * SearchCallback methods: showStatus shows the spinner, appendResults fills the list, and
 * onCallSuccess applies a vote result. A vote takes one of two paths: loadRank on the presenter
 * for followed items, or a follow dialog leading to submitHit for unfollowed ones. timeType is
 * shared by the loads, the time dialog and the share links, and only one dialog at a time is kept
 * in dialog.
 */
package com.galvovex.module_search.ui

import app.account.AppEngine
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.rank.view.SearchCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.contrarywind.view.WheelView
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SunShineRankAdapter
import com.galvovex.module_search.bean.XysInfo
import app.dialog.DialogHelper
import kotlinx.android.synthetic.main.search_activity_sunshine_rank.*
import app.rank.presenter.SearchPresenter2
import router.RouterHelper
import app.wheel.WheelListAdapter
import java.net.URLEncoder

/**
 * 阳光号节目打榜
 */
@Route(path = "/search/sunshine_rank")
class SunShineRankActivity : BaseMVPActivity<SearchPresenter2>(), SearchCallback {

  /**
   * Filled by the router injection in setListeners; while it is null, shareRank does nothing.
   */
  @Autowired
  @JvmField
  var shareService: ShareService? = null

  /**
   * Also filled by injection; used only after a successful vote to sync the new subscription, and
   * skipped when null.
   */
  @Autowired
  @JvmField
  var xysSubscribeService: XysSubscribeService? = null

  //时间类型 0：近一周，1：上一周，2：近一月，3：上一月
  private var timeType = 0
  /**
   * Holds one dialog at a time; both dialog builders dismiss and clear the previous one first.
   */
  private var dialog: DialogHelper? = null
  /**
   * Lazy, so the adapter and its handlers are built on first use in setupActions.
   */
  private val rankAdapter: SunShineRankAdapter by lazy {
    SunShineRankAdapter(R.layout.search_layout_sunshine_rank_item, false).also {
      // Only taps on tvCall act; the branch chosen depends on canHit, then on isFollow.
      it.setOnItemChildClickListener { _, view, position ->
        if (view.id == R.id.tvCall) {
          val data = it.data[position]
          // Any canHit other than 1 turns the button into a share of that item; for example,
          // onCallSuccess sets it to 0 after a vote.
          if (data.canHit == 1) {    //可打榜
            if (data.isFollow == 0) {   //未关注先弹出提示对话框
              // Unfollowed items go through the dialog, whose OK both subscribes and votes in one
              // presenter call.
              showFollowDialog(data.id, position)
            } else {    //已关注，直接打榜
              val account = AppEngine.getAccountInfo()
              val userInfo = account?.member

              // A null account, member or userid all lead to the login prompt instead of a vote.
              if (userInfo != null && userInfo.userid != null) {
                presenter?.loadRank(data.id, position, userInfo.userid.toString())
              } else {
                showMessage("请先登录")
                //登录
                RouterHelper.getInstance().build("/app/login").navigation()
              }
            }
          } else {
            shareRank(data)
          }
        }
      }

      // A row tap opens the account page and passes the id, topic and icon as strings.
      it.setOnItemClickListener { _, _, position ->
        rankAdapter.getItem(position)?.let { item ->
          RouterHelper.getInstance().build("/app/subscribe/sun")
              .withString("xyID", item.id.toString())
              .withString("xyName", item.topic)
              .withString("xyIcon", item.icon)
              .navigation()
        }
      }
    }
  }

  override fun createPresenter(): SearchPresenter2 {
    return SearchPresenter2()
  }

  override fun getLayoutId(): Int {
    return R.layout.search_activity_sunshine_rank
  }

  override fun setListeners() {
    // This injection is what fills the two @Autowired services before they are used.
    RouterHelper.getInstance().inject(this)
  }

  override fun setupActions() {
    // Only the IME search action is consumed; other actions return false and keep their default
    // handling.
    etSearchKeyword.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        openSearchResult(etSearchKeyword.text.toString().trim())
        return@setOnEditorActionListener true
      }
      return@setOnEditorActionListener false
    }

    tvShare.setOnClickListener {
      shareRank(null)
    }

    tvClear.setOnClickListener {
      etSearchKeyword.setText("")
    }

    etSearchKeyword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
          // The clear button is shown only while the field holds text.
          tvClear.visibility = if (editable.isEmpty()) View.GONE else View.VISIBLE
        }
      }

      override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    rlSunshine.layoutManager = LinearLayoutManager(this@SunShineRankActivity)
    rlSunshine.adapter = rankAdapter

    tvRule.setOnClickListener {
      val hitFileUrl = AppEngine.getHitFileUrl()  // 阳光号打榜规则

      // An empty rules URL gives a toast instead of opening an empty web page.
      if (hitFileUrl.isNotEmpty()) {
        RouterHelper.getInstance().build("/app/linkWebView")
            .withString("URL", hitFileUrl)
            .withBoolean("isVisiTitle", true)
            .withString("title", "打榜规则")
            .withString("isHasShare", "false")
            .navigation()
      } else {
        showToast("打榜规则异常，请稍候查看")
      }
    }

    tvTime.setOnClickListener {
      showTimeDialog()
    }

    ivBack.setOnClickListener {
      finish()
    }
  }

  override fun onLoadData() {
    loadingProgress.visibility = View.GONE
  }

  override fun onStart() {
    super.onStart()
    // Runs on every onStart, so coming back from login or a detail page reloads the list for the
    // current timeType.
    loadRank(timeType)
  }

  private fun openSearchResult(searchKey: String) {
    RouterHelper.getInstance().build("/search/sunshine_rank/result")
        .withString("searchKey", searchKey)
        .navigation()
  }

  private fun submitHit(xysId: Int, position: Int) {
    val userInfo = AppEngine.getAccountInfo()?.member

    // subscribeAndRank runs only when BaseApp.debugEnabled is set and a userid is present, passing
    // the userid, the username and the fixed value 4; otherwise the login page opens.
    if (BaseApp.debugEnabled && userInfo != null && userInfo.userid != null) {
      presenter?.subscribeAndRank(position, xysId, userInfo.userid, userInfo.username, 4)
    } else {
      showMessage("请先登录")
      RouterHelper.getInstance().build("/app/login").navigation()
    }
  }

  /**
   * 榜单数据
   */
  private fun loadRank(type: Int) {
    // Unknown type values fall back to the same label as 0.
    tvTime.text = when (type) {
      1 -> "上一周榜单"
      2 -> "近一月榜单"
      3 -> "上一月榜单"
      else -> "近一周榜单"
    }
    
    val userInfo = AppEngine.getAccountInfo()
    // Guests load the list with "0" as the user id.
    val userId = userInfo?.member?.userid ?: "0"
    presenter?.loadRankByUser(type, userId)
  }

  private fun shareRank(xysInfo: XysInfo?) {
    shareService?.let {
      val shareBean = ShareCommBean()
      if (xysInfo == null) {
        shareBean.title = "快来为你喜欢的阳光号打榜"
        // The timeType query value lets the shared page show the same period, for example type=2.
        shareBean.url = BaseApp.instance.name + "/dist/index.html?id=${null}#/xyListShare?isShare=true&type=$timeType"
      } else {
        shareBean.title = "快来为${xysInfo.topic}打榜"
        // The item is turned into JSON and URL-encoded into the xysInfo parameter, so the link
        // carries the whole item.
        shareBean.url = BaseApp.instance.name + "/dist/index.html?id=${xysInfo.id}#/xyListShare?isShare=true&type=$timeType&xysInfo=" +
            URLEncoder.encode(JSON.toJSONString(xysInfo), "UTF-8")
      }
      shareBean.text = "快打开链接看看你喜欢的阳光号排名第几"
      // For the general share, xysInfo is null, so the image URL is null too.
      shareBean.imageUrl = xysInfo?.icon
      it.share(this, shareBean)
    }
  }

  /**
   * 关注提示对话框
   */
  private fun showFollowDialog(id: Int, position: Int) {
    dialog?.dismiss()
    dialog = null

    dialog = DialogHelper.Builder(this, R.layout.search_dialog_follow)
        .setGravity(DialogHelper.GRAVITY_BOTTOM)
        .setWrapContent(true)
        .setCancelable(false)  //取消点返回退出按空白区域不可退出对话框显示
        .setClickListener(View.OnClickListener { view ->
          if (view.id == R.id.tvOk) {
            // Only OK votes; both buttons close the dialog.
            submitHit(id, position)
          }
          dialog?.dismiss()
        }, R.id.tvCancel, R.id.tvOk)
        .build()

    dialog?.show()
  }

  private fun showTimeDialog() {
    dialog?.dismiss()
    dialog = null
    // Kept as a local copy so that Cancel leaves timeType unchanged.
    var selectedType = timeType

    dialog = DialogHelper.Builder(this, R.layout.search_dialog_select_time)
        .setGravity(DialogHelper.GRAVITY_CENTER)
        .setCancelable(false)  //取消点返回退出按空白区域不可退出对话框显示
        .setClickListener(View.OnClickListener { view ->
          if (view.id == R.id.tvOk) {
            // The wheel listener keeps the scrolled index, and OK takes it into timeType and
            // reloads with the period last shown on the wheel.
            timeType = selectedType
            loadRank(timeType)
          }
          dialog?.dismiss()
        }, R.id.tvCancel, R.id.tvOk)
        .build()

    // The safe cast means a layout without this view still shows the dialog, and OK then reloads
    // with the unchanged timeType.
    val wheelView = dialog?.findDialogView(R.id.wheelview) as? WheelView

    if (wheelView != null) {
      wheelView.setCyclic(false)
      //设置默认的引用
      wheelView.currentItem = timeType
      // The list order matches the timeType values 0 to 3, so a wheel index can be used directly
      // as the type.
      val list = ArrayList<String>()
      list.add("近一周")
      list.add("上一周")
      list.add("近一月")
      list.add("上一月")
      wheelView.adapter = WheelListAdapter(list)
      wheelView.setOnItemSelectedListener { index ->
        selectedType = index
      }
    }

    dialog?.show()
  }

  override fun showStatus(status: String) {
    // The spinner is shown whatever the status text is; onLoadData hides it.
    loadingProgress.visibility = View.VISIBLE
  }

  override fun appendResults(datas: List<XysInfo>) {
    // setNewData replaces the whole list, and the empty view is rebuilt on each call, so an empty
    // result shows the message.
    rankAdapter.setNewData(datas)

    val noDataView = View.inflate(this, R.layout.search_layout_no_data, null)
    val view = noDataView.findViewById<TextView>(R.id.tv_no_data)
    if (view != null) {
      view.text = "没有正打榜的阳光号哦~"
    }

    rankAdapter.setEmptyView(noDataView)
  }

  override fun onCallSuccess(subscribe: Boolean, position: Int, success: Boolean) {
    // subscribe reports whether the vote worked; success only decides whether the subscription is
    // also synced.
    if (subscribe) {
      showToast("打榜成功，影响力+2")
      rankAdapter.getItem(position)?.let { xysInfo ->
        xysInfo.influence = xysInfo.influence + 2
        xysInfo.canHit = 0
        xysInfo.isFollow = 1

        rankAdapter.notifyItemChanged(position)

        if (success) {  //订阅
          xysSubscribeService?.syncSubscribe(XysSubCommBean(xysInfo.id, xysInfo.topic, xysInfo.icon, true))
        }
      }
    } else {
      showToast("打榜失败，请稍候重试")
    }
  }
}
