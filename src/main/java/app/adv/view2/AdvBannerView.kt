/*
 * Renders one banner advert for an ad position: the constructor attaches a presenter and inflates
 * the layout, and a global-layout listener sizes the container from the position's width-to-height
 * ratio before asking the presenter to load adverts. The presenter calls back through showAdvList,
 * which fills image, title and logo from the first advert and wires the click, and showAdvIndex,
 * which can reveal the container. Clicks record a statistic and, when a link exists, open the
 * detail screen. The listener reads the presenter, visitor and column id straight from this view,
 * so the view and listener share that state.
 */
package app.adv.view2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.product.R
import com.galvovex.product.adv.bean.AdvInfo
import com.galvovex.product.adv.bean.AdvPosition
import com.galvovex.product.adv.ui.AdvDetailActivity
import adv.AdvPresenter
import app.adv.view.AdvListView
import app.util2.AdStatistics
import com.bumptech.glide.Glide

@SuppressLint("ViewConstructor")
class AdvBannerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    private var advPosition: AdvPosition?, private val visitor: String, columnId: Int?
) : LinearLayout(context, attrs, defStyleAttr), AdvListView {
    /**
     * Shorter constructors pass null attributes and a zero default style down to the primary
     * constructor.
     */
    constructor(context: Context, advPositionArrayList: AdvPosition?, visitor: String, columnId: Int?) : this(context, null, advPositionArrayList, visitor, columnId)
    constructor(context: Context, attrs: AttributeSet?, advPosition: AdvPosition?, visitor: String, columnId: Int?) : this(context, attrs, 0, advPosition, visitor, columnId)
    private val presenter: AdvPresenter = AdvPresenter()
    /**
     * A null column id is stored as -1, so the presenter always receives an Int.
     */
    private var columnId = columnId ?: -1

    init {
        // The presenter is attached before any layout pass can trigger loadAdv through the
        // listener.
        presenter.attachView(this)
        setupAdView()
    }

    private fun setupAdView() {
        // With no ad position nothing is inflated and no adverts are ever requested.
        advPosition ?: return
        val layout: FrameLayout = View.inflate(context, R.layout.carouse_ad_item, this).findViewById(R.id.advContainer)
        layout.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(layout, advPosition!!, this))
    }

    /**
     * Nested rather than inner, so it reaches the banner's private presenter, visitor and column
     * id through the banner reference it is given.
     */
    class LayoutListener(private val layout: FrameLayout, private val advPosition: AdvPosition, private val banner: AdvBannerView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val width = layout.width
            // Example: a width of 1080 with a ratio of 2.0 gives a height of 540, while a ratio of
            // 1.2 is clamped to 1.58, giving 683.
            val ratio = advPosition!!.sizeWidth.toFloat() / advPosition.sizeHeight
            // Ads narrower than a 1.58 width-to-height ratio are shown at 1.58
            if (advPosition.sizeWidth.toFloat() / advPosition.sizeHeight < 1.58) {
                layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width / 1.58).toInt()).apply {
                    gravity = Gravity.CENTER
                }
            } else {
                layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width / ratio).toInt()).apply {
                    gravity = Gravity.CENTER
                }
            }
            // A pass that measures zero width keeps the listener, so sizing and loadAdv run again
            // on the next layout pass until a real width is seen.
            if (layout.width != 0) {
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            banner.presenter.loadAdv(advPosition.positionId, banner.visitor, banner.columnId)
        }

    }

    /**
     * The statistic is recorded on every click, even when there is no link to open.
     */
    private fun onAdClick(advInfo: AdvInfo, banner: AdvBannerView, v: View) {
        AdStatistics.record(advInfo.advId, banner.visitor)
        advInfo.linkUrl?.takeIf { it.isNotEmpty() }?.let {
            context.startActivity(Intent(banner.context, AdvDetailActivity::class.java).apply {
                putExtra("url", advInfo.linkUrl)
                putExtra("advName", advInfo.resourceName)
            })
        }
    }

    /**
     * Only the first advert is shown; an empty list returns after the view lookups, leaving the
     * views as they were.
     */
    override fun showAdvList(advInfos: List<AdvInfo>) {
        val ivAd: ImageView = findViewById(R.id.ivAdv)
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        val tvAdvLogo: TextView = findViewById(com.giiso.dailysunshine.R.id.advLogo)
        if (advInfos.isEmpty()) return
        val advInfo = advInfos[0]
        ivAd.apply {
            // An image with a URL is stretched to the container, which was already sized to the
            // ad's ratio.
            scaleType =
                if (advInfo.resourceUrl == null || advInfo.resourceUrl == "")
                    ImageView.ScaleType.CENTER_CROP
                else
                    ImageView.ScaleType.FIT_XY
        }
        tvAdvLogo.apply {
            if (advInfo.logo.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = advInfo.logo
                visibility = View.VISIBLE
            }
        }
        // The extension check ignores case, so ".GIF" also loads as an animation; other images get
        // the default placeholder.
        if (advInfo.resourceUrl.endsWith("gif", true)) {
            Glide.with(context)
                .load(advInfo.resourceUrl)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivAd)
        } else {
            Glide.with(context)
                .load(advInfo.resourceUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_adv)
                .into(ivAd)
        }
        tvTitle.apply {
            // The title is hidden only when a known position has titleShow equal to 0.
            visibility = if (advPosition == null || advPosition!!.titleShow != 0) View.VISIBLE else View.GONE
            text = advInfo.resourceName
        }
        ivAd.setOnClickListener { v: View -> onAdClick(advInfo, this, v) }
    }

    /**
     * Only the index 2009 has an effect; it forces the image and container visible with
     * centre-crop scaling.
     */
    override fun showAdvIndex(index: Int) {
        if (index == 2009) {
            val ivAd: ImageView = findViewById(R.id.ivAdv)
            val advContainer: FrameLayout = findViewById(R.id.advContainer)
            ivAd.scaleType = ImageView.ScaleType.CENTER_CROP
            ivAd.visibility = View.VISIBLE
            advContainer.visibility = View.VISIBLE
        }
    }
}
