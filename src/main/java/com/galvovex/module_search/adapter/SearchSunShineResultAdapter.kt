/*
 * Binds result rows with an icon, topic and description, plus one action button that works in one
 * of two modes. In invite mode the button reflects isInvited; otherwise it reflects isFollow. In
 * both modes, 0 gives the active style and any other value gives the done style. hasInvited scans
 * the loaded data so callers can tell whether any row is invited.
 */
package com.galvovex.module_search.adapter

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.XysSearchInfo
import com.bumptech.glide.Glide

/**
 * 阳光主页结果适配器
 */
class SearchSunShineResultAdapter constructor(itemLayout: Int, isInvite: Boolean) : BaseQuickAdapter<XysSearchInfo, BaseViewHolder>(itemLayout) {

    /**
     * Read at bind time, so after it changes the list must be rebound (for example with
     * notifyDataSetChanged) before rows switch mode.
     */
    var invite = isInvite

    override fun convert(helper: BaseViewHolder, item: XysSearchInfo?) {
        item?.let {
            val icIcon = helper.getView<ImageView>(R.id.icIcon)
            Glide.with(mContext).load(
                item.icon
            ).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.search_nflogo).into(icIcon)
            helper.setText(R.id.tvTitle, item.topic)
            helper.setText(R.id.tvDesc, item.description)

            if (invite) {
                helper.setText(R.id.tvFollow, if (item.isInvited == 0) "  邀请  " else "已邀请")
                helper.setTextColor(
                    R.id.tvFollow,
                    if (item.isInvited == 0)
                        mContext.resources.getColor(R.color.search_follow_yxs)
                    else
                        mContext.resources.getColor(R.color.search_unfollow_text)
                )
                helper.setBackgroundRes(
                    R.id.tvFollow,
                    if (item.isInvited == 0)
                        R.drawable.search_follow_bg else R.drawable.search_unfollow_bg
                )
            } else {
                helper.setText(R.id.tvFollow, if (item.isFollow == 0) " + 关注 " else "已关注")
                helper.setTextColor(
                    R.id.tvFollow,
                    if (item.isFollow == 0)
                        mContext.resources.getColor(R.color.search_follow_yxs)
                    else
                        mContext.resources.getColor(R.color.search_unfollow_text)
                )
                helper.setBackgroundRes(
                    R.id.tvFollow,
                    if (item.isFollow == 0)
                        R.drawable.search_follow_bg else R.drawable.search_unfollow_bg
                )
            }
            // Both the button and the icon are child clicks, and listeners tell them apart by view
            // id.
            helper.addOnClickListener(R.id.tvFollow)
            helper.addOnClickListener(R.id.icIcon)
        }
    }

    fun hasInvited(): Boolean {
        // Only isInvited == 1 counts here, while convert shows any nonzero value as invited; an
        // empty list returns false.
        for (xysInfo in data) {
            if (xysInfo.isInvited == 1) {
                return true
            }
        }
        return false
    }
}
