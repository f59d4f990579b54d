/*
 * A LinearLayout for one ad position shows that position's ads as a carousel, sized to the screen
 * width. The constructor stores the position, column and visitor and attaches the view to its
 * AdvPresenter. It then calls inflateAd, which builds the layout, wires the close buttons and asks
 * the presenter to load ads. The AdvListView callbacks showAdvList and showAdvIndex then either
 * fill the carousel, title and logo or show the default image. All child lookups go through
 * findViewCached, so the layout must be inflated before any callback touches it.
 */
package app.adv.view2

import ad.view.AdPositionCache
import adv.AdvPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.HeaderViewListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import app.adv.view.AdvListView
import app.util2.AdStatistics
import app.util2.ScreenUtils
import banner.AdvPagerAdapter
import com.galvovex.product.widget.TypefaceTextView
import com.galvovex.product.R
import com.galvovex.product.adv.bean.AdvInfo
import com.galvovex.product.adv.bean.AdvPosition
import com.galvovex.product.adv.ui.AdvDetailActivity
import com.galvovex.product.widget.RollViewPager.RollPagerView

@SuppressLint("ViewConstructor")
class AdvView : LinearLayout, AdvListView {

    /**
     * Bound to this view in the constructor; inflateAd calls loadAdv on it, so it must be attached
     * first.
     */
    private val exposureTracker = AdvPresenter()
    /**
     * Maps a view id to the view found for it; only non-null results are stored.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Stays -1 when the constructor receives a null column id.
     */
    private var columnId: Int = -1
    private var visitor = ""
    private var source = ""
    /**
     * When null, inflateAd returns at once, so no layout is inflated and no ads are requested.
     */
    private var advPosition: AdvPosition? = null

    /**
     * Returns the cached view or searches the hierarchy; a missing id is searched again on every
     * call because null is never cached.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    constructor(
        context: Context,
        advPosition: AdvPosition?,
        columnId: Int?,
        visitor: String
    ) : this(context, null, advPosition, columnId, visitor)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        advPosition: AdvPosition?,
        columnId: Int?,
        visitor: String
    ) : this(context, attrs, 0, advPosition, columnId, visitor)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttrs: Int,
        advPosition: AdvPosition?,
        columnId: Int?,
        visitor: String
    ) : super(context, attrs, defStyleAttrs) {
        this.advPosition = advPosition
        this.columnId = columnId ?: -1
        // Runs before inflateAd, which calls loadAdv on this presenter.
        exposureTracker.attachView(this)
        this.visitor = visitor
        inflateAd()
    }

    private fun inflateAd() {
        // A null position leaves the view empty.
        if (advPosition == null) return

        View.inflate(context, R.layout.newslist_new_ad_layout, this)

        // The height keeps the position's aspect ratio at full screen width, e.g. width 1080 with
        // size 690x300 gives 1080 × 0.4348 = 469.6, truncated to 469.
        val w = ScreenUtils.getScreenWidth(context)
        val ratio = advPosition!!.sizeHeight.toFloat() / advPosition!!.sizeWidth.toFloat()
        val h = (w * ratio).toInt()
        (this.findViewCached(R.id.flContainer) as FrameLayout).layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h)

        (this.findViewCached(R.id.rollPagerView) as RollPagerView).layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h)

        (this.findViewCached(R.id.ivDefault) as ImageView).layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h)

        (this.findViewCached(R.id.ivDelAdv) as ImageView).visibility =
            if (advPosition!!.closeSetting < 0) View.GONE else View.VISIBLE

        (this.findViewCached(R.id.ivDelAdv) as ImageView).setOnClickListener {
            // Removing the position from the cache and notifying the adapter wrapped by the parent
            // ListView makes the list rebuild without this ad; any other parent gets no refresh.
            AdPositionCache.removeCarouselPosition(
                columnId, advPosition!!.positionId
            )
            // This local shadows View.parent; the safe cast yields null when the view is not
            // inside a ListView.
            var parent = (parent as? ListView)
            var adapter = (parent?.adapter)
            if (adapter is HeaderViewListAdapter) {
                (adapter.wrappedAdapter as? BaseAdapter)?.notifyDataSetChanged()
            }
        }

        (this.findViewCached(R.id.flDelAdv) as FrameLayout).setOnClickListener {
            // Same removal as the ivDelAdv button, for the overlay close area that showAdvList and
            // showAdvIndex make visible.
            AdPositionCache.removeCarouselPosition(
                columnId, advPosition!!.positionId
            )
            var parent = (parent as? ListView)
            var adapter = (parent?.adapter)
            if (adapter is HeaderViewListAdapter) {
                (adapter.wrappedAdapter as? BaseAdapter)?.notifyDataSetChanged()
            }
        }

        // Falls back to an empty id, although the early return above already excludes a null
        // position.
        val positionId = advPosition?.positionId ?: ""
        exposureTracker.loadAdv(positionId, visitor, columnId)
    }

    override fun showMessage(message: String) {
        super.showMessage(message)
    }

    override fun showAdvList(list: List<AdvInfo>) {
        // An empty list leaves the default image showing.
        if (list.isEmpty()) return

        (this.findViewCached(R.id.ivDefault) as ImageView).visibility = View.GONE
        (this.findViewCached(R.id.flDefault) as FrameLayout).visibility = View.GONE

        // With a single ad, auto-rolling and swiping are turned off.
        if (list.size == 1) {
            (this.findViewCached(R.id.rollPagerView) as RollPagerView).setAuto(false)
            (this.findViewCached(R.id.rollPagerView) as RollPagerView).setDisableScroll(true)
        }

        if (advPosition == null) return

        // Recomputes the same height as inflateAd so the pager adapter sizes its pages to match
        // the container.
        val w = ScreenUtils.getScreenWidth(context)
        val ratio = advPosition!!.sizeHeight.toFloat() / advPosition!!.sizeWidth.toFloat()
        val h = (w * ratio).toInt()

        val rollPagerView = this.findViewCached(R.id.rollPagerView) as RollPagerView

        rollPagerView.setAdapter(
            AdvPagerAdapter(
                list, h, rollPagerView, visitor
            )
        )

        val tvAdName = this.findViewCached(R.id.tvAdName) as TypefaceTextView
        // When titleShow is 0, both the title and the bottom bar are hidden.
        tvAdName.visibility = if (advPosition!!.titleShow == 0) View.GONE else View.VISIBLE
        tvAdName.text = list[0].resourceName

        val llBottom = this.findViewCached(R.id.llBottom) as LinearLayout
        llBottom.visibility = if (advPosition!!.titleShow == 0) View.GONE else View.VISIBLE

        (this.findViewCached(R.id.flDelAdv) as FrameLayout).visibility =
            if (advPosition!!.titleShow == 0 && advPosition!!.closeSetting >= 0) {
                // Shown only when the bottom bar is hidden and closing is allowed, e.g. titleShow
                // 0 with closeSetting 0 gives VISIBLE, while titleShow 1 gives GONE.
                View.VISIBLE
            } else {
                View.GONE
            }

        // The logo text comes from the first ad only.
        if (list[0].logo.isNullOrEmpty()) {
            (this.findViewCached(R.id.advLogo) as TypefaceTextView).visibility = View.GONE
        } else {
            val advLogo = this.findViewCached(R.id.advLogo) as TypefaceTextView
            advLogo.text = list[0].logo
            advLogo.visibility = View.VISIBLE
        }

        llBottom.setOnClickListener {
            // The modulo maps the pager's current item to an ad, e.g. item 7 with 3 ads gives
            // index 1.
            val index = rollPagerView.viewPager.currentItem % list.size
            if (index < list.size) {
                val advInfo = list[index]
                // The click is recorded even when the ad has no link.
                AdStatistics.record(advInfo.advId, visitor)
                val url = advInfo.linkUrl
                // Only a non-empty link opens AdvDetailActivity, which receives the url and the ad
                // name as extras.
                if (!url.isNullOrEmpty()) {
                    val intent = Intent(context, AdvDetailActivity::class.java)
                    intent.putExtra("url", advInfo.linkUrl)
                    intent.putExtra("advName", advInfo.resourceName)
                    context.startActivity(intent)
                }
            }
        }

        // Keeps the title text in step with the ad currently shown.
        rollPagerView.viewPager.addOnPageChangeListener(
            AdvPageChangeListener(list, this)
        )
    }

    override fun showAdvIndex(status: Int) {
        // Only status 2009 is handled: it shows the default image and the close overlay and hides
        // the bottom bar.
        if (status == 2009) {
            (this.findViewCached(R.id.ivDefault) as ImageView).visibility = View.VISIBLE
            (this.findViewCached(R.id.flDefault) as FrameLayout).visibility = View.VISIBLE
            (this.findViewCached(R.id.llBottom) as LinearLayout).visibility = View.GONE
            (this.findViewCached(R.id.flDelAdv) as FrameLayout).visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun refreshAd() {
        super.refreshAd()
    }

    /**
     * Holds the ad list and the owning view so that each page selection can update the owner's
     * title.
     */
    class AdvPageChangeListener(
        val adList: List<AdvInfo>,
        val owner: AdvView
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {
            val tvAdName = owner.findViewCached(R.id.tvAdName) as TypefaceTextView
            // Uses the same modulo as the bottom-bar click, so a position past the list end wraps
            // back to an ad in the list.
            tvAdName.text = adList[position % adList.size].resourceName
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {

        }
    }
}
