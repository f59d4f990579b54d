/*
 * Builds a full-screen, transparent album picker popup whose top holds a white list of album
 * buckets half the display high, and shows it beneath an anchor view. The constructor creates the
 * popup, its content layout and the single AlbumListAdapter once. setAlbums and
 * setOnAlbumClickListener then feed that same adapter, so data and clicks can be set before or
 * after showAt. dismiss, setAlbums and showAt return this, which allows chained calls such as
 * setAlbums(list).showAt(anchor).
 */
package app.album.popup

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.adapter.AlbumListAdapter
import com.galvovex.shufa.multiselectpic.R
import com.galvovex.shufa.multiselectpic.bean.BucketBean

class AlbumPopupWindow(mContext: Context) {
    private val adapter = AlbumListAdapter()

    private var popupWindow: PopupWindow? = null
    //屏幕高度
    init {
        val windowManager =mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Half the display height in pixels becomes the list's fixed height; for example, a
        // 1920-pixel display gives a 960-pixel list. It is read only here, so the list keeps that
        // height after it is built.
        val height = windowManager.defaultDisplay.height / 2

        if(popupWindow==null){
            popupWindow= PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        //设置背景
        popupWindow?.setBackgroundDrawable(ColorDrawable(mContext.resources.getColor(R.color.transparent)))
        popupWindow?.contentView=LinearLayout(mContext).apply {
            layoutParams= ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.orientation=LinearLayout.VERTICAL
            setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            addView(RecyclerView(mContext).apply {
                layoutParams=ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )

                 layoutManager=LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
                 // Qualified with the outer class because inside this apply block a bare adapter
                 // would name the RecyclerView's own property.
                 adapter=this@AlbumPopupWindow.adapter
                 setBackgroundColor(mContext.resources.getColor(R.color.colorWhite))
            })
        }
    }

    /**
     * 消失监听
     *
     * @param listener
     */
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener) {
        popupWindow?.setOnDismissListener(listener)
    }

    /**
     * 消失
     *
     */
    fun dismiss(): AlbumPopupWindow{
        if(popupWindow!=null) popupWindow?.dismiss()
        return this
    }

    /**
     * 是否处于显示中
     *
     * @return
     */
    val isShowing: Boolean
        get() = popupWindow?.isShowing ?: false

    fun setAlbums(albums: List<BucketBean>): AlbumPopupWindow{
        adapter.setBuckets(albums)
        return this
    }

    fun setOnAlbumClickListener(listener:AlbumListAdapter.OnBucketClickListener){
        adapter.setOnBucketClickListener(listener)
    }

    /**
     * 显示在指定View的下方
     *
     * @param anchor 指定View
     * @return
     */
    fun showAt(anchor: View): AlbumPopupWindow? {
        // Already visible: return without showing it again.
        if (popupWindow?.isShowing == true) {
            return this
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow?.showAsDropDown(anchor)
        } else {
            // From N on, the popup is sized to the gap below the anchor and pinned to the screen
            // bottom, so its top meets the anchor's bottom. For example, a screen height of 2000
            // and an anchor bottom of 300 give a height of 1700.
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val screenHeight = anchor.resources.displayMetrics.heightPixels
            val h = screenHeight - rect.bottom

            popupWindow?.height = h
            popupWindow?.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        }
        popupWindow?.showAsDropDown(
            anchor, 0,
            0, Gravity.BOTTOM
        )
        return this
    }
}
