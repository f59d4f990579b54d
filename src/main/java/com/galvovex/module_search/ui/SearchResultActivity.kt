/*
 * Shows search results for a keyword or a tag in a paged list, and opens the tapped article on a
 * screen chosen by its type. Route extras are injected into the fields first. setListeners then
 * fills the search box and asks the presenter for the first page, and the rows come back through
 * showResults, which replaces or appends the adapter's data. Scrolling near the end fires the
 * adapter's load-more listener, which advances current_page and requests the next page. doSearch
 * restarts keyword paging from zero, and isTag together with the key held by the adapter decides
 * what each later page asks for.
 */
package com.galvovex.module_search.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovex.communicate_core.app.SearchNewsService
import com.galvovex.communicate_core.app.VoiceService
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.utils.TaskSubmitUtil
import com.galvovex.product.widget.TypefaceEditText
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchResultAdapter
import com.galvovex.module_search.bean.SearchBeanResponse
import app.rank.presenter.SearchResultPresenter
import app.account.AppEngine
import app.util3.EventTracker
import app.util3.GsonUtils
import app.util2.StringUtils2
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Reached through the /search/results route; searchKey, tagID and isTag are filled from that
 * route's extras by the injector class in this package.
 */
@Route(path = "/search/results")
class SearchResultActivity : BaseSearchResultActivity<SearchResultPresenter>() {
    @JvmField
    @Autowired(name = "tagID")
    var tagID: String = ""

    @JvmField
    @Autowired(name = "searchKey")
    var searchKey: String = ""

    @JvmField
    @Autowired
    var voiceService: VoiceService? = null
    /**
     * Paging cursor shared by both modes but counted differently: tag paging adds 1 per page (0,
     * 1, 2), keyword paging adds 20 (0, 20, 40), so it is a page number in one mode and an offset
     * in the other. Outside its initializer it is set back to 0 only in doSearch.
     */
    var current_page = 0

    @JvmField
    @Autowired(name = "isTag")
    var isTag = false

    @JvmField
    @Autowired
    var searchNewsService: SearchNewsService? = null

    override fun getLayoutId() = R.layout.search_activity_result

    override fun setListeners() {
        // Injection has to run before the checks below, which read searchKey, isTag and tagID;
        // without it those keep their empty defaults and no first search is sent.
        ARouter.getInstance().inject(this)

        // A blank key skips the first request entirely, even in tag mode where only tagID is sent,
        // so a tag search also needs a non-blank searchKey.
        if (!StringUtils2.isBlank(searchKey)) {

            var etSearchKeyword=findViewById<TypefaceEditText>(R.id.etSearchKeyword)
            etSearchKeyword.setText(searchKey)
            if (isTag) {
                presenter?.searchTagArticles(false, tagID, 0)
            } else {
                presenter?.searchNewsArticles(false, searchKey, 0)
            }
            // The load-more listener reads the key from the adapter rather than from this field,
            // so it is copied here for keyword paging to request further pages of the same key.
            adapter.searchKey = searchKey
        }

    }

    override fun initViews() {
        super.initViews()
        // Reading adapter here builds it if it does not exist yet; its set-up looks up rlResult,
        // so the layout must already be inflated at this point.
        var rlResult=findViewById<RecyclerView>(R.id.rlResult)
        rlResult.layoutManager = LinearLayoutManager(this)
        rlResult.adapter = adapter
    }

    /**
     * Saves the history before searching. Clearing isTag means later pages use keyword paging and
     * the key instead of tagID; paging starts again from the first page.
     */
    override fun doSearch(key: String) {
        presenter?.saveSearchHistory(key)
        // A typed search always uses keyword mode, whatever isTag held before.
        presenter?.searchNewsArticles(false, key, 0)
        adapter.searchKey = key
        isTag = false
        current_page = 0
    }

    override fun createPresenter(): SearchResultPresenter {
        return SearchResultPresenter()
    }

    /**
     * Built on first access, and the block calls findViewById, so it must not be touched before
     * the content view is set. Inside apply, this is the adapter, so this.searchKey below is the
     * adapter's key and not the activity's field; self is the activity, used for its context.
     */
    private val adapter by lazy {
        SearchResultAdapter(R.layout.search_layout_result_item).apply {
            this@SearchResultActivity.let {self->
                //开启加载更多
                setEnableLoadMore(true)
                //最后一个可见的item，还有1条时就加载下一页
                setPreLoadNumber(1)
                //不满一屏幕，不显示加载更多
                disableLoadMoreIfNotFullPage(findViewById<RecyclerView>(R.id.rlResult))
                //监听加载更多
                setOnLoadMoreListener(
                    {
                        // The mode picks the cursor step: starting from current_page 0, tag mode
                        // asks for page 1 next, while keyword mode asks for offset 20.
                        if (isTag) {
                            current_page += 1
                            presenter?.searchTagArticles(true, tagID, current_page)
                        } else {
                            current_page += 20
                            presenter?.searchNewsArticles(true, this.searchKey, current_page)//全部搜索
                        }
                        this.searchKey = this.searchKey
                    }, findViewById<RecyclerView>(R.id.rlResult)
                )
                //item 点击事件
                onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val item = data[position]!!
                    //取首图
                    var firstImg = ""
                    // Takes the first non-empty image in the order small, middle, big; if none is
                    // set, firstImg stays empty and is passed on as is.
                    if (!StringUtils2.isEmpty(item.picSmall)) {
                        firstImg = item.picSmall
                    } else if(!StringUtils2.isEmpty(item.picMiddle)){
                        firstImg = item.picMiddle
                    }else if(!StringUtils2.isEmpty(item.picBig)){
                        firstImg = item.picBig
                    }
                    // Every click, whatever its type, stores the item as JSON as a read record,
                    // logs the click and submits a browse task before any navigation.
                    val jsonTag = GsonUtils.getGson().toJson(item)
                    searchNewsService?.saveReadRecord(jsonTag)
                    EventTracker.getInstance(BaseApp.instance)
                        .trackArticleClick(item.fileId.toString() + "", item.columnCasName, false)
                    AppEngine.getTaskSubmitUtil().submit(self.mContext,
                        TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT)

                    // articleType picks the target route and its extras. Types 4 and 8 send
                    // identical extras to the web view, and any unlisted type falls through to the
                    // content-URL branch.
                    when (item.articleType) {
                        1 -> {
                            ARouter.getInstance().build("/app/imageView")
                                .withInt("news_id", item.fileId)
                                .withInt("countPraise", item.countPraise)
                                .withString("imageUrl", firstImg).navigation()

                        }
                        2 -> { //视频
                            ARouter.getInstance().build("/app/videoDetail")
                                .withInt("fileId", item.fileId)
                                .withInt("news_id", item.fileId)
                                .withString("detailType", "video")
                                .navigation()
                        }
                        3 -> { //专题
                            ARouter.getInstance().build("/app/newsDetail")
                                .withInt("news_id", item.fileId)
                                .withInt("linkID", item.linkID)
                                .withString("theTitle", item.title)
                                .withString("leftImageUrl", firstImg)
                                .withString("detailType", "specail")
                                .withString("specailTitle", item.title)
                                .navigation()
                        }
                        4 -> { //外链
                            ARouter.getInstance().build("/app/linkWebView")
                                .withInt("theNewsID", item.fileId)
                                .withString("URL", item.url)
                                .withString("shareUrl", item.contentUrl)
                                .withString("title", item.title)
                                .withString("imageUrl", firstImg)
                                .withString("isHasShare", "true")
                                .withBoolean("isVisiBomBar", true)
                                .withBoolean("isVisiTitle", true)
                                .navigation()
                        }
                        // The live screen receives linkID under both newsid and linkID, and fileId
                        // under newFileId.
                        6 -> {  //直播
                            ARouter.getInstance().build("/app/obraRen")
                                .withBoolean("fromSearch", true)
                                .withInt("newsid", item.linkID)
                                .withInt("linkID", item.linkID)
                                .withInt("liveType", item.liveType)
                                .withInt("newFileId", item.fileId)
                                .withInt("countPraise", item.countPraise)
                                .withString("title", item.title)
                                .withString("publishtime", item.publishtime)
                                .withString("url", item.url)
                                .withString("livingImageUrl", firstImg)
                                .withString("multimediaLink", item.multimediaLink)
                                .navigation()
                        }
                        8 -> {//长图
                            ARouter.getInstance().build("/app/linkWebView")
                                .withInt("theNewsID", item.fileId)
                                .withString("URL", item.url)
                                .withString("shareUrl", item.contentUrl)
                                .withString("title", item.title)
                                .withString("imageUrl", firstImg)
                                .withString("isHasShare", "true")
                                .withBoolean("isVisiBomBar", true)
                                .withBoolean("isVisiTitle", true)
                                .navigation()
                        }
                        13 -> { //活动
                            ARouter.getInstance().build("/app/newsActivityDetailActivity")
                                .withString("new_Id", item.fileId.toString())
                                .withInt("activityID", item.linkID)
                                .withString("activity_type", item.linkType.toString())
                                .withString("imageUrl", firstImg)
                                .navigation()
                        }
                        else -> {//文章详情

                            // A null contentUrl opens nothing, although the read record, tracking
                            // and task above have already run. A URL containing getArticleContent
                            // opens the native detail page. Any other URL opens the web view
                            // without the bar and title flags that types 4 and 8 set.
                            val contentUrl = item.contentUrl
                            if (contentUrl != null) {
                                if (contentUrl!!.contains("getArticleContent")) {
                                    ARouter.getInstance().build("/app/newsDetail")
                                        .withInt("fileId", item.fileId)
                                        .withBoolean("isShowList", false)
                                        .navigation()
                                } else {
                                    ARouter.getInstance().build("/app/linkWebView")
                                        .withInt("theNewsID", item.fileId)
                                        .withString("URL", item.url)
                                        .withString("shareUrl", item.contentUrl)
                                        .withString("title", item.title)
                                        .withString("imageUrl", firstImg)
                                        .withString("isHasShare", "true")
                                        .navigation()
                                }
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * 展示结果
     *
     * @param result
     */
    fun showResults(loadMore: Boolean, result: List<SearchBeanResponse>) {
        // A load-more that returns no rows marks the list as finished and returns early, so
        // loadMoreComplete is skipped and no further pages are requested.
        if (loadMore) {
            if (result.isEmpty()) { //数据全部加载完毕
                adapter.loadMoreEnd(true)
                return
            } else {
                adapter.addData(result)
            }

        } else {
            // A fresh search with no rows sets the no-data view, and then setNewData replaces the
            // old list with the empty one so that view is shown.
            if (result.isEmpty()) {
                adapter.setEmptyView(View.inflate(this, R.layout.search_layout_no_data, null))
            }
            adapter.setNewData(result)
        }
        // Reached after any non-empty page or any fresh search; it lets the adapter fire the next
        // load-more.
        adapter.loadMoreComplete()
    }

    /**
     * Each time the window regains focus, including on return from a detail screen, the voice
     * dialog is shown again if the voice service was found.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (voiceService != null) {
                voiceService?.showVoiceDialog(this)
            }
        }
    }
}
