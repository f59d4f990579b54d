/*
 * Declares the search result view contract. Unlike SearchCallback, no member here has a default
 * body, so every implementer must define all five.
 */
package app.rank.view

import mvp.BaseView
import com.alibaba.fastjson.JSONObject
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.XysInfo

/**
 * showKeywords is the only member whose list may be null.
 */
interface SearchResultView : BaseView {
    /**
     * 获取栏目
     */
    fun showColumns(datas: MutableList<Column>)

    /**
     * 显示关键字
     */
    fun showKeywords(datas: MutableList<String>?)

    /**
     * 搜索结果,展示所有内容
     */
    fun showResults(datas: MutableList<XysInfo>)

    /**
     * 显示加载状态
     */
    fun showSearchState(loading: Boolean, isDetach: Boolean, state: Int)

    /**
     * 查看全部
     */
    fun showSearchConfig(configJson: JSONObject)
}
