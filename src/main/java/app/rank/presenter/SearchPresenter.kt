/*
 * Backs the search screen: it keeps a search-history list in the cache under the key
 * "searchHistoryList", and it fetches hot words, search configuration, subscribed columns and
 * collected articles from ApiSearch. The history methods read the stored list, build a new list
 * and write the whole list back under the same key. Each network method builds its call through
 * ApiClientFactory and applies RxSchedulers. It ties the subscription to the view's lifecycle when
 * the view is a LifecycleOwner, and a BaseObserver hands the results to the view. Article loading
 * uses the nested ResultObserver, which reports paging state through showSearchState.
 */
package app.rank.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiSearch
import app.account.AppEngine
import app.rank.view.SearchResultView
import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.BaseResp
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import mvp.BasePresenter
import mvp.BaseView
import network.ApiClientFactory
import rx.BaseObserver
import rx.RxSchedulers
import com.uber.autodispose.AutoDispose
import cache.CacheManager as SpUtils

class SearchPresenter : BasePresenter<SearchResultView>() {
    /**
     *  保存搜索历史
     */
    fun saveSearchHistory(key: String) {
        // Moves key to the front of the history. A copy of the stored list loses its first entry
        // equal to key, then key goes in at index 0, so ["a","b"] saved with "b" becomes
        // ["b","a"]. A null or empty stored list is replaced by a list with one entry.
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
     * 清空历史搜索
     */
    fun clearSearchHistory() {
        SpUtils.getInstance(BaseApp.instance).put("searchHistoryList", emptyList<String>())
    }

    /**
     * 删除单条搜索历史
     */
    fun removeSearchHistory(keywords: String?) {
        // Nothing is written when the stored list is null or empty. Otherwise the copy loses its
        // first entry equal to keywords and is stored again, so a keyword that is null or absent
        // leaves the contents as they were.
        var list = SpUtils.getInstance(BaseApp.instance).getList<String>("searchHistoryList") as MutableList<String>?
        list?.let {
            if(it.isNotEmpty()) {
                val newList = mutableListOf<String>()
                newList.addAll(it)

                if(newList.contains(keywords))
                    newList.remove(keywords)

                SpUtils.getInstance(BaseApp.instance).put("searchHistoryList", newList)
            }
        }
    }

    /**
     * 获取搜索历史
     */
    fun loadSearchHistory() {
        // The nullable cast lets a missing list reach showKeywords as null.
        var list = SpUtils.getInstance(BaseApp.instance).getList<String>("searchHistoryList") as MutableList<String>?
        view?.showKeywords(list)
    }

    /**
     * 获取热搜词
     */
    fun loadHotWords() {
        val request: ApiSearch = ApiClientFactory.createService(ApiSearch::class.java)
        val call = request.getHotWords()
        val baseView: BaseView? = view
        // The status shown here is cleared by onLoadData in onComplete or onError.
        baseView?.showStatus("加载中...")
        val observer: BaseObserver<Any> = object : BaseObserver<Any>("req -->") {
            override fun onError(errorMsg: String, errorCode: Int?) {
                super.onError(errorMsg, errorCode)
                baseView?.onLoadData()
            }

            @Override
            override fun onSuccess(any: Any) {
                super.onSuccess(any)
                // The response data is cast to a list of Column, and null data skips showColumns.
                // onSuccess reads the presenter's current view, while the other callbacks use
                // baseView, which was captured before the request.
                val data = any as BaseResp<*>
                data.data?.let {
                    view?.showColumns(it as MutableList<com.galvovex.module_search.bean.Column>)
                }
            }

            @Override
            override fun onComplete() {
                super.onComplete()
                baseView?.onLoadData()
            }
        }

        // With a LifecycleOwner view, AutoDispose disposes the subscription on the lifecycle event
        // that matches the one it was subscribed in, so no callback reaches a destroyed view.
        val scheduled = call.compose(RxSchedulers.applySchedulers())
        // Dispose with the view's lifecycle when the view has one
        if (baseView is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(baseView)))
                    .subscribe(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    /**
     * 获取首页搜索配置
     */
    fun loadSearchConfig() {
        val request: ApiSearch = ApiClientFactory.createService(ApiSearch::class.java)
        val call = request.getSearchConfig()
        val baseView: BaseView? = view
        // No loading status is shown here, so no callback calls onLoadData. Only onSuccess reaches
        // the view, and it passes the fastjson JSONObject through unchanged.
        val observer: BaseObserver<Any> = object : BaseObserver<Any>("req -->") {
            override fun onError(errorMsg: String, errorCode: Int?) {
                super.onError(errorMsg, errorCode)
            }

            @Override
            override fun onSuccess(any: Any) {
                super.onSuccess(any)
                val data = any as JSONObject
                view?.showSearchConfig(data)
            }

            @Override
            override fun onComplete() {
                super.onComplete()
            }
        }

        val scheduled = call.compose(RxSchedulers.applySchedulers())
        if (baseView is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(baseView)))
                    .subscribe(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    /**
     *  获取订阅的栏目
     */
    fun loadSubscribedColumns() {
        val request: ApiSearch = ApiClientFactory.createService(ApiSearch::class.java)
        // If the account info, its member or the userid is null, the string "1" is sent as the
        // user id.
        val call = request.getSubscribedColumns(userId = AppEngine.getAccountInfo()?.member?.userid?:"1")
        val baseView: BaseView? = view
        val observer: BaseObserver<Any> = object : BaseObserver<Any>("req -->") {
            override fun onError(errorMsg: String, errorCode: Int?) {
                super.onError(errorMsg, errorCode)
            }

            @Override
            override fun onSuccess(any: Any) {
                super.onSuccess(any)

                val data = any as BaseResp<*>
                data.data?.let {
                    view?.showResults(it as MutableList<com.galvovex.module_search.bean.XysInfo>)
                }
            }

            @Override
            override fun onComplete() {
                super.onComplete()
            }
        }

        val scheduled = call.compose(RxSchedulers.applySchedulers())
        if (baseView is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(baseView)))
                    .subscribe(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    /**
     *  搜索稿件
     */
    fun collectArticle(refresh: Boolean, currentPage: Int, columnId: Int, userID: String, userName: String, newsTypes: Int) {
        val service: ApiSearch = ApiClientFactory.createService(ApiSearch::class.java)

        val info = AppEngine.getLocationInfo()
        // lazy{...}.value runs the block at once, so this only picks the endpoint:
        // getCollectArticles on refresh, otherwise getMoreCollectArticles, both with the same
        // arguments. The stream emits a Boolean that ResultObserver reads as whether more pages
        // exist.
        val request: Observable<Boolean> = lazy {
            if (refresh)
                service.getCollectArticles(columnId,
                        userID, userName, newsTypes,
                        AppEngine.androidId,
                        info.longitude, info.latitude,
                        info.locCityName)
            else
                service.getMoreCollectArticles(columnId,
                        userID, userName, newsTypes,
                        AppEngine.androidId,
                        info.longitude, info.latitude,
                        info.locCityName)
        }.value

        val baseView: BaseView? = view
        baseView?.showStatus("加载中...")

        // loadDefault is true, so onLoadData clears the status shown above. refresh and
        // currentPage are passed twice, which fills both the pair that onSuccess reads and the
        // pair that onError reads.
        val observer: BaseObserver<Any> = object : ResultObserver("req -->", true, baseView, this,
                refresh, currentPage, this, refresh, currentPage) {
        }

        val scheduled = request.compose(RxSchedulers.applySchedulers())
        if (baseView is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(baseView)))
                    .subscribe(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    /**
     *  回调结果处理
     */
    private open class ResultObserver(
            s: String,
            private val loadDefault: Boolean,
            private val baseView: BaseView?,
            private val presenter: SearchPresenter?,
            private val refresh: Boolean,
            private val currentPage: Int,
            basePresenter: BasePresenter<*>?,
            private val refresh0: Boolean,
            private val currentPage0: Int) : BaseObserver<Any>(s) {
        /**
         * A failure reports no more pages, so refresh false at page 3 gives showSearchState(false,
         * false, 3).
         */
        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter?.view?.showSearchState(refresh0, false, currentPage0)
            if (loadDefault) {
                baseView?.onLoadData()
            }
        }

        override fun onSuccess(any: Any) {
            super.onSuccess(any)
            // An emission of true on a refresh at page 1 gives showSearchState(true, true, 1). The
            // cast throws if the stream emits anything other than a Boolean.
            val isMore = any as Boolean
            presenter?.view?.showSearchState(refresh, isMore, currentPage)
        }

        override fun onComplete() {
            super.onComplete()
            if (loadDefault) {
                baseView?.onLoadData()
            }
        }
    }
}
