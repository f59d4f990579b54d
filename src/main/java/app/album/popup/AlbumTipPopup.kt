/*
 * Shows a small, fixed-size tip image in a popup just below an anchor view, dismissed by touches
 * outside it.
 */
package app.album.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.galvovex.shufa.multiselectpic.R

class AlbumTipPopup(mContext: Context){

    private var popupWindow: PopupWindow? = null

    init {
        if(popupWindow==null){
            // Window size is fixed at 95 by 47 dp, converted to pixels for the current screen
            // density.
            popupWindow = PopupWindow(
                dpToPx(mContext,95f),
                dpToPx(mContext,47f)
            )
        }
        //点击外部消失
        popupWindow?.isOutsideTouchable=true
        //设置可触摸
        popupWindow?.isTouchable=true
        popupWindow?.setBackgroundDrawable(ColorDrawable(mContext.resources.getColor(R.color.transparent)))
        popupWindow?.contentView = ImageView(mContext).apply {
            layoutParams=  ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            this.setImageResource(R.drawable.icon_album_tip)
            scaleType=ImageView.ScaleType.FIT_XY
        }
    }
    /**
     * dp转px值
     *
     * @param ctx 上下文
     * @param dpVal 需要转换的dp值
     * @return 返回对应的px值
     */
    private fun dpToPx(ctx: Context, dpVal: Float): Int {
        val scale = ctx.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 19 dp at density
        // 2.625 is 49.875; adding 0.5 gives 50.375, so the result is 50.
        return (dpVal * scale + 0.5f).toInt()
    }
    /**
     * 显示在指定View的下方
     *
     * @param anchor 指定View
     * @return
     */
    fun show(anchor: View): AlbumTipPopup? {
        if (popupWindow?.isShowing == true) {
            return this
        }
        // Shifts the tip 19 dp to the left of its drop-down position under the anchor, with no
        // vertical offset.
        popupWindow?.showAsDropDown(
            anchor, -dpToPx(anchor.context, 19f),
            0, Gravity.BOTTOM
        )
        return this
    }
}
