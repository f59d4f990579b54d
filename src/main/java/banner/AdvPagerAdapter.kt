/*
 * Builds banner pages for a rolling pager, one page per ad. Each page is inflated with its ad
 * container set to full width and advHeight tall. It shows the ad's logo text if there is one and
 * loads the ad image with a default placeholder. Tapping the image records an ad statistic for the
 * visitor, and then, only if the ad has a link, opens the detail screen with the link and the ad's
 * name.
 */
package banner

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.AdStatistics
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.product.R
import com.galvovex.product.adv.bean.AdvInfo
import com.galvovex.product.adv.ui.AdvDetailActivity
import com.galvovex.product.widget.RollViewPager.RollPagerView
import com.bumptech.glide.Glide
import pager.RollPagerAdapter
import kotlin.text.endsWith

class AdvPagerAdapter(
    private var advList: List<AdvInfo>,
    private var advHeight: Int,
    rollPagerView: RollPagerView,
    private var visitor: String
) : RollPagerAdapter(rollPagerView) {


    override fun getTotalCount(): Int {
        return advList.size
    }

    override fun createItemView(container: ViewGroup, position: Int): View {
        val view = View.inflate(container.context, R.layout.new_ad_item, null)
        // Every page gets the same fixed height from the constructor, whatever the image's own
        // size.
        view.findViewById<FrameLayout>(R.id.advContainer)!!.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, advHeight)
        val ivAd = view.findViewById<ImageView>(R.id.ivAdv)!!
        val advInfo: AdvInfo = advList.get(position)
        val tvLogo: TextView = view.findViewById<TextView>(com.giiso.dailysunshine.R.id.advLogo)!!

        // An empty logo hides the label as GONE, so it takes no space on the page.
        if (advInfo.logo.length > 0) {
            tvLogo.setText(advInfo.logo)
            tvLogo.setVisibility(View.VISIBLE)
        } else {
            tvLogo.setVisibility(View.GONE)
        }

        // A URL ending in gif, in any letter case, is loaded as an animation with its source data
        // disk-cached. Every other URL is loaded as a still bitmap with all cache levels.
        if (advList.get(position).resourceUrl.endsWith("gif", true)) {
            Glide.with(container.context).load(advInfo.resourceUrl).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_adv).into(ivAd)
        } else {
            Glide.with(container.context).load(advList.get(position).resourceUrl)
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_adv).into(ivAd)
        }

        ivAd.setOnClickListener {
            // The statistic is recorded on every tap, before the link check, so taps on ads
            // without a link are counted too.
            AdStatistics.record(advInfo.advId, visitor)
            if (!TextUtils.isEmpty(advInfo.linkUrl)) {
                val context = container.context
                val intent = Intent(container.context, AdvDetailActivity::class.java)
                intent.putExtra("url", advInfo.linkUrl)
                intent.putExtra("advName", advInfo.resourceName)
                context.startActivity(intent)
            }
        }
        return view
    }

}
