/*
 * Shows each history string in a row and exposes its delete icon as a child click.
 */
package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R

class SearchHistoryAdapter(itemLayout: Int) :
    BaseQuickAdapter<String?, BaseViewHolder>(itemLayout) {
    override fun convert(holder: BaseViewHolder, item: String?) {
        // Null entries skip binding, so no delete click is registered for them.
        if (item != null) {
            holder.setText(R.id.tvHistory,item)
            holder.addOnClickListener(R.id.ivDel)
        }
    }
}
