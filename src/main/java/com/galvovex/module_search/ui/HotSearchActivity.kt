/*
 * Lists the hot search keywords passed in the launch arguments. Tapping one records it in search
 * history and opens the results route with that keyword. The adapter is built lazily on first use,
 * from readArguments or initViews, and both calls share the same instance. History is kept under
 * searchHistoryList with the newest keyword first.
 */
package com.galvovex.module_search.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.HotSearchAdapter
import kotlinx.android.synthetic.main.search_activity_hot.*
import cache.CacheManager as SpUtils

@Route(path = "/search/hot_search")
class HotSearchActivity: BaseActivity() {
    private val adapterLazy: Lazy<HotSearchAdapter> = lazy {
        HotSearchAdapter(R.layout.search_layout_hot_key_item).apply {
            setOnItemClickListener { _, _, position ->
                val key = data[position]!!
                searchAndNavigate(key)
            }
        }
    }
    
    private val adapter get() = adapterLazy.value

    override fun getLayoutId(): Int {
        return R.layout.search_activity_hot
    }


    override fun readArguments(intent: Bundle?){
        // A missing bundle or key gives null, which is passed to setNewData unchanged.
        val hotSearch = intent?.getStringArrayList("hotSearch")
        adapter.setNewData(hotSearch)
    }


    private fun saveSearchHistory(keyword: String) {
        // 保存搜索历史，最新的关键词放在最前面
        val list = SpUtils.getInstance(BaseApp.instance).getList<Any?>("searchHistoryList")
        if (!list.isNullOrEmpty()) {
            // 已有历史记录
            val newList = mutableListOf<Any?>()
            newList.addAll(list)
            // Example: history [a, b, c] with keyword b becomes [b, a, c]; remove drops only the
            // first match.
            if (newList.contains(keyword)) {
                newList.remove(keyword)
            }
            newList.add(0, keyword)
            SpUtils.getInstance(BaseApp.instance).putList("searchHistoryList", newList)
        } else {
            // 无历史记录
            SpUtils.getInstance(BaseApp.instance).putList("searchHistoryList", listOf(keyword))
        }
    }

    private fun searchAndNavigate(keyword: String) {
        // History is written before the route is built, so the keyword is recorded regardless of
        // the navigation outcome.
        saveSearchHistory(keyword)
        ARouter.getInstance().build("/search/results")
            .withString("searchKey", keyword)
            .navigation()
    }

    override fun initViews() {
        rlHot.layoutManager = LinearLayoutManager(this)
        rlHot.adapter = adapter
    }

    override fun setListeners() {

    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun getToolbarTitle(): String {
        return "热门搜索"
    }

    override fun onTouchBlank(x: Float, y: Float): Boolean {
        return false
    }

}
