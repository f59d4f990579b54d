/*
 * Binds hot search words to rows and marks the first three positions with a trailing icon.
 */
package com.galvovex.module_search.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import androidx.core.content.res.ResourcesCompat
import app.util2.AppUtils

class HotSearchAdapter(itemLayout: Int) :
    BaseQuickAdapter<String?, BaseViewHolder>(itemLayout) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_hot_word, item)
        val tvHotWord = helper.getView<TextView>(R.id.tv_hot_word)

        // Positions 0, 1 and 2 get the icon; position 3 onward do not.
        if (helper.layoutPosition < 3) {
            val drawable = ResourcesCompat.getDrawable(mContext.resources, R.drawable.search_hot_icon, null)
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to a
            // 17dp square first.
            drawable?.setBounds(
                0,
                0,
                AppUtils.dpToPx(mContext,17f),
                AppUtils.dpToPx(mContext,17f)
            )
            tvHotWord.setCompoundDrawables(null, null, drawable, null)
        } else {
            // Clearing is needed because rows are recycled; a reused top row would otherwise keep
            // its icon.
            tvHotWord.setCompoundDrawables(null, null, null, null)
        }
    }
}
