/*
 * Lists hot columns by name, one row per Column; a null item sets null text on tvColumnName.
 */
package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.Column

class SearchHotColumnAdapter(itemLayout: Int) :
    BaseQuickAdapter<Column?, BaseViewHolder>(itemLayout) {
    override fun convert(helper: BaseViewHolder, item: Column?) {
        helper.setText(R.id.tvColumnName, item?.columnName)
    }
}
