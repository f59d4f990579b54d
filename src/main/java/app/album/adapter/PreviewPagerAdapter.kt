/*
 * Supplies a pager with one full-size ImageView per media item, each showing the item's original
 * file scaled to fit. The view created in instantiateItem is added to the container and also
 * returned as the page key. That lets isViewFromObject compare the two directly and lets
 * destroyItem remove the same view. A null list gives zero pages.
 */
package app.album.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.galvovex.shufa.multiselectpic.bean.MediaBean
import com.bumptech.glide.Glide

class PreviewPagerAdapter(var images: List<MediaBean>?) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return images?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = ImageView(container.context)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        v.layoutParams = layoutParams
        container.addView(v)
        // A null list or entry leaves the page as an empty ImageView that has already been added
        // to the container.
        val data = images?.get(position)
        data?.also {
            Glide.with(container.context)
                    .load(it.originalPath)
                    .fitCenter()
                    .into(v)
        }
        return v
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
