/*
 * Binds a row with a topic name, an icon loaded through Glide with a placeholder, and a follow
 * button. The button's label, text color and background reflect the item's follow state.
 */
package com.galvovex.module_search.adapter

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.XysInfo
import com.bumptech.glide.Glide

/**
 * 阳光主页列表适配器 - 带关注状态
 */
class SearchSunShineAdapter constructor(itemLayout: Int) : BaseQuickAdapter<XysInfo, BaseViewHolder>(itemLayout) {

    override fun convert(helper: BaseViewHolder, item: XysInfo?) {
        item?.let {
            helper.setText(R.id.tvName, item.topic)
            val tvFollow = R.id.tvFollow
            // isFollow 0 gives the not-followed look; any other value, not only 1, shows the
            // followed label, color and background.
            helper.setText(tvFollow, if (item.isFollow == 0) "+ 关注" else "已关注")
            helper.setTextColor(
                tvFollow,
                if (item.isFollow == 0)
                    mContext.resources.getColor(R.color.search_follow_yxs)
                else
                    mContext.resources.getColor(R.color.search_unfollow_text)
            )
            helper.setBackgroundRes(
                tvFollow,
                if (item.isFollow == 0)
                    R.drawable.search_follow_bg else R.drawable.search_unfollow_bg
            )
            val icIcon = helper.getView<ImageView>(R.id.icIcon)
            Glide.with(mContext).load(
                item.icon
            ).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.search_nflogo).into(icIcon)
            // Routes follow-button taps to the adapter's item-child click listener instead of the
            // whole-row click.
            helper.addOnClickListener(tvFollow)
        }
    }
}
