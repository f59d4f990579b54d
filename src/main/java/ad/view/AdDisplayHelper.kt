/*
 * Builds ad UI pieces for a column and visitor. createView picks a view by type, showPopupAd opens
 * the column-switch dialog, and createImageFragment packs its inputs into fragment arguments. The
 * object holds no state, and the popup check reads AdPositionCache, which closeColumn updates.
 */
package ad.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import app.account.AppEngine
import app.adv.view2.AdvBannerView
import app.adv.view2.AdvImageFragment
import app.adv.view2.AdvView
import app.adv.view2.ColumnSwitchAdvDialog
import com.galvovex.product.adv.bean.AdvPosition

object AdDisplayHelper {
    
    /**
     * 创建广告视图
     */
    fun createView(type: Int, advPosition: AdvPosition?, context: Context, columnId: Int, visitor: String): View {
        // Type 0 gives AdvView and 1 gives AdvBannerView, whose constructor takes visitor before
        // columnId; any other type gives a plain empty View.
        return when (type) {
            0 -> {
                AdvView(context, advPosition, columnId, visitor)
            }
            1 -> {
                // Banner广告
                AdvBannerView(context, advPosition, visitor, columnId)
            }
            else -> {
                // 默认返回空视图
                View(context)
            }
        }
    }

    /**
     * 显示弹窗广告
     */
    fun showPopupAd(columnId: Int, activity: Activity, visitor: String) {
        // Closed columns are stored as strings, so the Int id is converted before the lookup.
        if (AppEngine.isNewAdvEnabled && !AdPositionCache.isColumnClosed(columnId.toString())) {
            ColumnSwitchAdvDialog.obtain(activity).showAdv(columnId, visitor)
        }
    }
    
    /**
     * 创建图片广告Fragment
     */
    fun createImageFragment(
        columnID: Int,
        visitor: String,
        imageViewAdvListener: AdvImageFragment.AdvListener
    ): AdvImageFragment {
        val fragment = AdvImageFragment(imageViewAdvListener)
        // The listener goes in through the constructor, while columnID and visitor travel in the
        // arguments Bundle under these keys.
        val args = Bundle().apply {
            putInt("columnID", columnID)
            putString("visitor", visitor)
        }
        fragment.arguments = args
        return fragment
    }
}
