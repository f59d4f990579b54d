/*
 * Drives the search result activity. It puts a keyword at the front of the cached history list
 * that the search screen also uses, and it runs news or tag-article searches against ApiSearch.
 * The two search methods differ only in endpoint and result shape. Both show a loading status on
 * request and subscribe on the activity's lifecycle when the activity is a LifecycleOwner. A
 * nested observer delivers the results through showResults or showMessage, and it calls onLoadData
 * when a loading status was shown.
 */
package app.rank.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiSearch
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.module_search.bean.SearchTagArticlesBean
import com.galvovex.module_search.ui.SearchResultActivity
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import mvp.BasePresenter
import mvp.BaseView
import network.ApiClientFactory
import rx.BaseObserver
import rx.RxSchedulers
import com.uber.autodispose.AutoDispose
import cache.CacheManager as SpUtils

class SearchResultPresenter : BasePresenter<SearchResultActivity>() {

    /**
     * Follows the same rule as SearchPresenter.saveSearchHistory: the key moves to index 0 without
     * a duplicate, and an empty or missing list becomes a list with one entry.
     */
    fun saveSearchHistory(key: String) {
        var list = SpUtils.getInstance(BaseApp.instance).getList<String>("searchHistoryList") as MutableList<String>?
        if (!list.isNullOrEmpty()) {
            val newList = mutableListOf<String>()
            newList.addAll(list)

            if(newList.contains(key))
                newList.remove(key)

            newList.add(0, key)
            SpUtils.getInstance(BaseApp.instance).put("searchHistoryList", newList)
        }
        else SpUtils.getInstance(BaseApp.instance).put("searchHistoryList", arrayListOf(key))
    }

    /**
     * columnId defaults to "0". showLoading is inverted into loading and also passed on as
     * refresh. So searchNewsArticles(false, "k", 1) shows the status, calls showResults(false,
     * list) and calls onLoadData on completion. With showLoading true, no status is shown and
     * refresh true is passed.
     */
    fun searchNewsArticles(showLoading: Boolean, keywords: String, page: Int, columnId: String = "0") {
        val service: ApiSearch = ApiClientFactory.createService(ApiSearch::class.java)
        val request = service.searchNews(columnId, keywords, page)

        val activity = view
        // The loading dialog is shown only when the flag is off
        val loading = !showLoading
        if (loading) activity?.showStatus("加载中...")

        val observer = object : NewsSearchObserver("新闻搜索", loading,
                activity, this, showLoading, this) {
        }

        val scheduled = request.compose(RxSchedulers.applySchedulers())
        if (activity is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    fun searchTagArticles(showLoading: Boolean, tag: String, page: Int, columnId: String = "0") {
        val service: ApiSearch = ApiClientFactory.createService(ApiSearch::class.java)
        val request = service.searchTagArticles(columnId, tag, page)

        val activity = view
        val loading = !showLoading
        if (loading) activity?.showStatus("加载中...")

        val observer = object : TagSearchObserver("标签稿件搜索", loading,
                activity, this, showLoading, this) {
        }

        val scheduled = request.compose(RxSchedulers.applySchedulers())
        if (activity is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    private open class NewsSearchObserver(s: String, private val loadDefault: Boolean,
                                           private val baseView: BaseView?,
                                           private val presenter: SearchResultPresenter?,
                                           private val refresh: Boolean,
                                           presenter1: SearchResultPresenter?) : BaseObserver<Any>(s) {

        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            // Errors go to the view as showMessage with the error text.
            presenter?.view?.showMessage(errorMsg)
        }

        override fun onSuccess(any: Any) {
            super.onSuccess(any)

            // The response is cast to a list of SearchBeanResponse and passed on with the refresh
            // flag.
            val data = any as List<com.galvovex.module_search.bean.SearchBeanResponse>
            presenter?.view?.showResults(refresh, data)
        }

        override fun onComplete() {
            super.onComplete()
            if (loadDefault) {
                baseView?.onLoadData()
            }
        }
    }

    private open class TagSearchObserver(s: String, private val loadDefault: Boolean,
                                          private val baseView: BaseView?,
                                          private val presenter: SearchResultPresenter?,
                                          private val refresh: Boolean,
                                          presenter1: SearchResultPresenter?) : BaseObserver<Any>(s) {

        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter?.view?.showMessage(errorMsg)
        }

        override fun onSuccess(any: Any) {
            super.onSuccess(any)

            // Tag search returns a SearchTagArticlesBean. Only its list field reaches showResults,
            // with the same refresh flag that news results use.
            val data = any as SearchTagArticlesBean
            val list = data.list
            presenter?.view?.showResults(refresh, list)
        }

        override fun onComplete() {
            super.onComplete()
            if (loadDefault) {
                baseView?.onLoadData()
            }
        }
    }
}
