/*
 * Binds ranking rows. Ranks 1 to 3 show a rank image, and other ranks show as text. Each row also
 * shows an icon, the topic, the influence and a call button whose label depends on canHit.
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
 * 阳光排行榜列表适配器
 */
class SunShineRankAdapter(itemLayout: Int, isDividerShow: Boolean = true) : BaseQuickAdapter<XysInfo, BaseViewHolder>(itemLayout) {

    /**
     * Fixed at construction; it sets vDivider visibility for every bound row.
     */
    private var showDivider = isDividerShow

    override fun convert(helper: BaseViewHolder, item: XysInfo?) {

        // Visibility is set before the null check, so a null item still hides the image and shows
        // the text slot.
        helper.setVisible(R.id.iv_rank, item?.rank != 0 && item != null && item.rank <= 3)
        helper.setVisible(R.id.tv_rank, item == null || item.rank == 0 || item.rank > 3)

        item?.let {

            val imageView = helper.getView<ImageView>(R.id.iv_rank)
            val icIcon = helper.getView<ImageView>(R.id.icIcon)
            if (item.rank > 0 && item.rank <= 3) {
                Glide.with(mContext).load(
                    when (item.rank) {
                        1 -> R.drawable.search_rank_one
                        2 -> R.drawable.search_rank_two
                        else -> R.drawable.search_rank_three
                    }
                ).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.search_nflogo).into(imageView)
            } else {
                // Rank 0 renders an empty string and rank 7 renders "7"; the if yields an Int or a
                // String, and toString covers both.
                helper.setText(R.id.tv_rank, (if (item.rank > 0) item.rank else "").toString())
            }

            Glide.with(mContext).load(
                item.icon
            ).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.search_nflogo).into(icIcon)

            helper.setText(R.id.tvTitle, item.topic)
            helper.setText(R.id.tvInfluence, "" + item.influence)
            // canHit 0 selects one label and any other value the other; the button is a child
            // click either way.
            helper.setText(R.id.tvCall, if (item.canHit == 0) "拉票" else "打榜")
            helper.addOnClickListener(R.id.tvCall)
            helper.setVisible(R.id.vDivider, showDivider)
        }
    }
}
