/*
 * A routed search screen that looks up ranked entries by keyword and lets the user either boost an
 * entry's rank or share it. setListeners injects the router extras and seeds the search field with
 * searchKey, and onStart then searches whatever that field holds. Results arrive in
 * showMoreResults, and rank outcomes arrive in onCallSuccess through SearchCallback. A tap on
 * tvCall takes one of three paths: a follow-confirmation dialog leading to subscribeAndRank, a
 * direct loadRank for already-followed entries, or a share link. A successful rank updates the row
 * locally instead of searching again.
 */
package com.galvovex.module_search.ui

import app.account.AppEngine
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.product.widget.TypefaceEditText
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SunShineRankAdapter
import com.galvovex.module_search.bean.XysInfo
import app.rank.view.SearchCallback
import app.dialog.DialogHelper
import app.rank.presenter.SearchPresenter2
import java.net.URLEncoder

@Route(path = "/search/sunshine_rank/result")
class SunShineRankSearchActivity : BaseSearchResultActivity<SearchPresenter2>(), SearchCallback {

    @Autowired
    @JvmField
    var shareService: ShareService? = null

    @Autowired
    @JvmField
    var subscribeService: XysSubscribeService? = null

    /**
     * Filled by the injection in setListeners; if the extra is absent it stays empty, and onStart
     * searches with the empty string.
     */
    @Autowired(name = "searchKey")
    @JvmField
    var searchKey = ""

    /**
     * Injection must come first, so that searchKey and both services hold the caller's values
     * before the field is filled.
     */
    override fun setListeners() {
        ARouter.getInstance().inject(this)
        findViewById<TypefaceEditText>(R.id.etSearchKeyword).setText(searchKey)
    }

    /**
     * Built lazily on first use in initViews, and every listener indexes its data by the adapter
     * position it is given.
     */
    private val adapter: SunShineRankAdapter by lazy {
        SunShineRankAdapter(R.layout.search_layout_sunshine_rank_item).apply {
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tvCall) {
                    val xysInfo = this.data[position]
                    // canHit 1 means the entry can still be ranked; otherwise the tap falls
                    // through to sharing. An unfollowed entry must be confirmed as a follow first.
                    if (xysInfo.canHit == 1) {
                        if (xysInfo.isFollow == 0) {
                            followDialog(xysInfo.id, position)
                        } else {
                            // A missing account, a missing member or a null userid all end at the
                            // login screen.
                            AppEngine.getAccountInfo()?.member?.apply {
                                if (userid != null) {
                                    presenter?.loadRank(xysInfo.id, position, "$userid")
                                } else {
                                    showMessage("请先登录")
                                    ARouter.getInstance().build("/app/login").navigation()
                                }
                            } ?: run {
                                showMessage("请先登录")
                                ARouter.getInstance().build("/app/login").navigation()
                            }
                        }
                    } else {
                        shareInfo(xysInfo)
                    }
                }
            }

            onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                adapter.getItem(position)?.let {
                    ARouter.getInstance().build("/app/subscribe/sun")
                            .withString("xyID", "${it.id}")
                            .withString("xyName", it.topic)
                            .withString("xyIcon", it.icon).navigation()
                }
            }
        }
    }

    /**
     * The local row mirrors the server result: influence 10 becomes 12, and canHit drops to 0 so
     * the next tap on tvCall goes to sharing.
     */
    override fun onCallSuccess(success: Boolean, position: Int, hasSubscribe: Boolean) {
        if (success) {
            showToast("打榜成功，影响力+2")
            adapter.getItem(position)?.let {
                it.influence += 2
                it.canHit = 0
                it.isFollow = 1
                adapter.notifyItemChanged(position)

                // Only when the presenter reports a subscription is the entry pushed to the
                // subscription service, always as subscribed.
                if (hasSubscribe) {
                    subscribeService?.syncSubscribe(XysSubCommBean(it.id, it.topic, it.icon, true))
                }
            }
        } else {
            showToast("打榜失败，请稍候重试")
        }
    }

    private fun shareInfo(xysInfo: XysInfo) {
        shareService?.share(this, ShareCommBean().apply {
            text = "快打开链接看看你喜欢的阳光号排名第几"
            // The whole entry is serialized to JSON and URL-encoded so it survives as a query
            // value inside the link's fragment.
            url = "${BaseApp.instance.name}/dist/index.html?id=${xysInfo.id}#/xyListShare?isShare=true&xysInfo=${
                URLEncoder.encode(JSON.toJSONString(xysInfo), "UTF-8")
            }"
            title = "快来为${xysInfo.topic}打榜"
            imageUrl = xysInfo.icon
        })
    }

    /**
     * Keeps the open dialog so that a new request can close the previous one.
     */
    private var followDialog: DialogHelper? = null

    private fun followDialog(rid: Int, position: Int) {
        // Dismissing before replacing keeps two confirmation dialogs from stacking.
        followDialog?.dismiss()
        followDialog = null

        followDialog = DialogHelper.Builder(this, R.layout.search_dialog_follow)
                .setGravity(DialogHelper.GRAVITY_CENTER)
                .setWrapContent(true)
                .setCancelable(false)
                .setClickListener(View.OnClickListener {
                    // Either button closes the dialog, and only tvOk goes on to rank.
                    if (it.id == R.id.tvOk) {
                        voteRank(rid, position)
                    }
                    followDialog?.dismiss()
                }, R.id.tvCancel, R.id.tvOk)
                .build()

        followDialog?.show()
    }

    private fun voteRank(rid: Int, position: Int) {
        AppEngine.getAccountInfo()?.member?.apply {
            if (BaseApp.debugEnabled && userid != null) {
                // Passes the member's id and name; the final 4 is forwarded unchanged to the
                // presenter.
                presenter?.subscribeAndRank(position, rid, userid, username, 4)
            } else {
                showMessage("请先登录")
                ARouter.getInstance().build("/app/login").navigation()
            }
        } ?: run {
            showMessage("请先登录")
            ARouter.getInstance().build("/app/login").navigation()
        }
    }

    override fun initViews() {
        super.initViews()

        findViewById<RecyclerView>(R.id.rlResult).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlResult).adapter = adapter
    }

    override fun doSearch(key: String) {
        // Guests are searched with the user id "0".
        presenter?.searchRankByKey(key, AppEngine.getAccountInfo()?.member?.userid ?: "0")
    }

    override fun showMoreResults(datas: List<XysInfo>) {
        // The empty view is rebuilt on every result set and replaces the earlier one.
        adapter.setNewData(datas)

        val emptyView = View.inflate(this, R.layout.search_layout_no_data, null)
        emptyView?.findViewById<TextView>(R.id.tv_no_data)?.apply {
            text = "没有搜到相关的阳光号哦~"
        }
        adapter.setEmptyView(emptyView)
    }

    override fun createPresenter(): SearchPresenter2 {
        return SearchPresenter2()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen refreshes the counts using the
        // field's current text.
        doSearch(findViewById<TypefaceEditText>(R.id.etSearchKeyword).text.toString())
    }
}
