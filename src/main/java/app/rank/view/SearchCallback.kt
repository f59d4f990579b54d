/*
 * Declares the callbacks a search screen can receive. Each has an empty default body, so an
 * implementer overrides only the ones it uses.
 */
package app.rank.view

import mvp.BaseView
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.bean.XysSearchInfo

interface SearchCallback : BaseView {
    fun showSearchState(loading: Boolean, isDetach: Boolean, requestPage: Int) {}
    /**
     * Callers that omit isEnd pass false.
     */
    fun onCallSuccess(success: Boolean, requestPage: Int, isEnd: Boolean = false) {}
    fun showMoreResults(datas: List<XysInfo>) {}
    fun appendResults(datas: List<XysInfo>) {}
    fun showSearchHistory(datas: List<XysSearchInfo>, key: String) {}
    fun showResults(datas: MutableList<XysInfo>) {}
    fun showHistory(datas: List<XysSearchInfo>) {}
    fun showLoadState(loading: Boolean, requestPage: Int) {}
}
