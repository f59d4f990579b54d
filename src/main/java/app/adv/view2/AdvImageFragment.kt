/*
 * Shows one image advert inside a fragment and tells an optional listener what the advert request
 * returned. Setting arguments starts the request through ArticleAdvPresenter, and the presenter
 * calls back into showImageAdv, which stores the response and notifies the listener. Drawing
 * happens only in the first onStart: it shows either a default image or the first advert as a GIF
 * or a bitmap through Glide. A click on the image records the click with the visitor and opens
 * AdvDetailActivity when the advert has a link.
 */
package app.adv.view2

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.fragment.app.Fragment
import adv.ArticleAdvPresenter
import app.adv.view.ImageAdvView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.BitmapImageViewTarget
import app.util2.AdStatistics
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.lib_framework.bean.BaseStandardResp
import com.galvovex.product.widget.TypefaceTextView
import com.galvovex.product.R
import com.galvovex.product.adv.bean.ImageAdvDataBean
import com.galvovex.product.adv.ui.AdvDetailActivity
import com.bumptech.glide.request.animation.GlideAnimation
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * The listener comes in through the constructor, so lint's no-argument-fragment check is
 * suppressed. The system re-creates the fragment (after a rotation or process death) through the
 * no-argument constructor that the default gives, and a re-created one has no listener.
 */
@SuppressLint("ValidFragment")
class AdvImageFragment(imageViewAdvListener: AdvListener? = null) : Fragment(), ImageAdvView {
    /**
     * Created and attached in setArguments, so onStart and the click handlers can run only after
     * arguments have been set.
     */
    private lateinit var presenter: ArticleAdvPresenter
    /**
     * Last response passed to showImageAdv; onStart reads it to choose what to draw, and stays on
     * the default image while it is still null.
     */
    private var advResponse: BaseStandardResp<ImageAdvDataBean>? = null
    /**
     * Makes the drawing in onStart run once per instance, so a later onStart does not add more
     * layout listeners or start more Glide loads.
     */
    private var loaded = false
    /**
     * Visitor from the arguments, sent with each click statistic; empty when the arguments have
     * none.
     */
    private var visitor:String=""

    private var listener: AdvListener? = null

    init {
        listener = imageViewAdvListener
    }

    override fun showStatus(status: String) {

    }


    /**
     * Callback for the host: onPhotosLoaded reports the photos part of a response, and onCloseAdv
     * reports a tap on the close button.
     */
    interface AdvListener {
        fun onPhotosLoaded(photos: ImageAdvDataBean.PhotosBean?)
        fun onCloseAdv()
    }

    override fun showImageAdv(imageAdvDataBean: BaseStandardResp<ImageAdvDataBean>) {
        advResponse = imageAdvDataBean
        // With status 0 and data present, photos are passed on only when unusedSetting is not -1
        // and advs has at least one entry. When photos is null or unusedSetting is -1, this method
        // makes no callback.
        if (listener != null && imageAdvDataBean.status == 0 && imageAdvDataBean.data != null)
            if (imageAdvDataBean.data?.photos != null && imageAdvDataBean.data?.photos!!.unusedSetting.toInt() != -1 && imageAdvDataBean.data?.photos!!.advs != null && imageAdvDataBean.data?.photos!!.advs!!.size > 0)
                listener!!.onPhotosLoaded(imageAdvDataBean.data?.photos)
        // A non-zero status passes whatever photos came back, which may be null.
        if (listener != null && imageAdvDataBean.status != 0)
            listener!!.onPhotosLoaded(imageAdvDataBean.data?.photos)
        // Same as the first case, but for an advs list that is present and empty.
        if (listener != null && imageAdvDataBean.status == 0 && imageAdvDataBean.data != null && imageAdvDataBean.data?.photos != null && imageAdvDataBean.data?.photos!!.unusedSetting.toInt() != -1 && imageAdvDataBean.data?.photos!!.advs != null && imageAdvDataBean.data?.photos!!.advs!!.size == 0)
            listener!!.onPhotosLoaded(imageAdvDataBean.data?.photos)
        // Status 0 without data reports null photos.
        if (listener != null && imageAdvDataBean.status == 0 && imageAdvDataBean.data == null)
            listener!!.onPhotosLoaded(null)
    }

    override fun showError(msg: String) {

    }

    override fun onNoData() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_image_view_adv, container, false)
    }

    override fun onStart() {
        super.onStart()
        if (!loaded) {
            loaded = true
            // With no response yet, or a non-zero status, the default image is shown and the close
            // button is always visible.
            if (advResponse == null || advResponse!!.status != 0) {
                val imageView = view!!.findViewById<ImageView>(R.id.iv_ImageViewAdv)
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                imageView.setImageResource(R.drawable.default_adv)
                val ivDelAdv = view!!.findViewById<ImageView>(R.id.ivDelAdv)
                ivDelAdv.visibility = View.VISIBLE
                ivDelAdv.setOnClickListener { i ->
                    if (null != listener) {
                        listener!!.onCloseAdv()
                    }
                }
            } else if (advResponse!!.data != null && advResponse!!.data?.photos != null) {
                val imageView = view!!.findViewById<ImageView>(R.id.iv_ImageViewAdv)
                // Scale the image height to the advert's aspect ratio once it has been laid out
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val layoutParams = imageView.layoutParams
                                // Height follows the advert's aspect ratio. For example, a width
                                // of 1080 with sizeHeight 300 and sizeWidth 600 gives 1080 × 0.5 =
                                // 540.
                                val height = (imageView.width.toDouble() * ((advResponse!!.data!!.photos?.sizeHeight ?: 0.0) / (advResponse!!.data!!.photos?.sizeWidth ?: 0.0))).toInt()
                                layoutParams.height = height
                                imageView.layoutParams = layoutParams
                                // Early layout passes can report a width of 0, so the listener
                                // stays registered until a real width has been applied.
                                if (imageView.width != 0) {
                                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                                }
                            }
                        })
                val ivDelAdv = view!!.findViewById<ImageView>(R.id.ivDelAdv)
                // A negative closeSetting hides the close button; 0 or more shows it.
                ivDelAdv.visibility = if (advResponse!!.data!!.photos?.closeSetting !!< 0) View.GONE else View.VISIBLE
                ivDelAdv.setOnClickListener { i ->
                    if (null != listener) {
                        listener!!.onCloseAdv()
                    }
                }

                // Only the first entry of advs is drawn, and the click handler also reads only
                // that entry.
                if (advResponse!!.data!!.photos?.advs != null && advResponse!!.data!!.photos?.advs!!.size > 0) {
                    val contentInitProgressBar = view!!.findViewById<MaterialProgressBar>(R.id.content_init_progressbar)
                    contentInitProgressBar.visibility = View.VISIBLE
                    imageView.setScaleType(if (advResponse!!.data!!.photos?.advs!![0].resourceUrl != null && advResponse!!.data!!.photos?.advs!![0].resourceUrl != "")
                        ImageView.ScaleType.FIT_XY
                    else
                        ImageView.ScaleType.CENTER_CROP)
                    // The test is on the URL's ending, ignoring case, so "banner.GIF" is loaded as
                    // a GIF and "banner.gif?x=1" is loaded as a bitmap.
                    val isGif = advResponse!!.data!!.photos?.advs!![0].resourceUrl?.endsWith("gif", ignoreCase = true) == true
                    val url = advResponse!!.data!!.photos?.advs!![0].resourceUrl ?: ""
                    if (isGif) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                        // Returning false from both callbacks lets Glide go on with its normal
                        // handling of the target; the callbacks only hide the spinner and, on
                        // failure, switch back to centre-crop.
                        Glide.with(context)
                                .load(url)
                                .asGif()
                                .listener(object : RequestListener<String, GifDrawable> {
                                    override fun onException(e: Exception?, model: String?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                                        view!!.findViewById<MaterialProgressBar>(R.id.content_init_progressbar).visibility = View.GONE
                                        view!!.findViewById<ImageView>(R.id.iv_ImageViewAdv).scaleType = ImageView.ScaleType.CENTER_CROP
                                        return false
                                    }

                                    override fun onResourceReady(resource: GifDrawable?, model: String?, target: Target<GifDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                        view!!.findViewById<MaterialProgressBar>(R.id.content_init_progressbar).visibility = View.GONE
                                        return false
                                    }
                                })
                                .placeholder(R.drawable.default_adv)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView)
                    } else {
                        // In the bitmap path the spinner is hidden on success by AdvBitmapTarget,
                        // and on failure by the listener below.
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                        Glide.with(context)
                                .load(url).asBitmap()
                                .placeholder(R.drawable.default_adv)
                                .listener(object : RequestListener<String, Bitmap> {
                                    override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                        view!!.findViewById<MaterialProgressBar>(R.id.content_init_progressbar).setVisibility(View.GONE)
                                        view!!.findViewById<ImageView>(R.id.iv_ImageViewAdv).setScaleType(ImageView.ScaleType.CENTER_CROP)
                                        return false
                                    }

                                    override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                        return false
                                    }

                                })
                                .into(AdvBitmapTarget(imageView))
                    }
                    val adlogo = view!!.findViewById<TypefaceTextView>(R.id.advLogo)
                    // The logo label is hidden when the logo text is null or empty; otherwise it
                    // shows that text.
                    if (advResponse!!.data!!.photos?.advs !![0].logo == null || advResponse!!.data!!.photos?.advs!![0].logo?.isEmpty() == true)
                        adlogo.visibility = View.GONE
                    else {
                        adlogo.visibility = View.VISIBLE
                        adlogo.text = advResponse!!.data!!.photos?.advs!![0].logo
                    }

                    // Each tap records a statistic, even when there is no link to open.
                    imageView.setOnClickListener { view1 ->

                        AdStatistics.record(advResponse!!.data!!.photos?.advs?.get(0)?.advId ?: "", visitor)
                        // The detail screen opens only when StringUtils2.isEmpty reports the link
                        // as non-empty; it gets the extras "advName" and "url", and a missing name
                        // becomes an empty string.
                        if (!app.util2.StringUtils2.isEmpty(advResponse!!.data!!.photos?.advs?.get(0)?.linkUrl ?: "")) {
                            val bundle = Bundle()
                            bundle.putString("advName", advResponse!!.data!!.photos?.advs!![0].resourceName ?: "")
                            bundle.putString("url", advResponse!!.data!!.photos?.advs?.get(0)?.linkUrl ?: "")
                            startActivity(Intent(context, AdvDetailActivity::class.java).putExtras(bundle))
                        }
                    }
                }

                // A response with photos but no adverts falls back to the default image and hides
                // the spinner.
                if (advResponse!!.data!!.photos?.advs == null || advResponse!!.data!!.photos?.advs!!.size == 0) {
                    val imageView = view!!.findViewById<ImageView>(R.id.iv_ImageViewAdv)
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    imageView.setImageResource(R.drawable.default_adv)
                    view!!.findViewById<MaterialProgressBar>(R.id.content_init_progressbar).setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * The load starts as soon as arguments are set, which may be before any view exists; that is
     * why the response is stored and drawn later in onStart.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A missing "columnID" key gives 0, and null arguments give a null columnID.
        val columnID: Int? = args?.getInt("columnID", 0)
        val visitor=args?.getString("visitor");
        // A new presenter is created and attached on each call to setArguments.
        presenter = ArticleAdvPresenter().apply { attachView(this@AdvImageFragment) }
        presenter.loadArticleAdv(columnID, visitor, "2")
        this.visitor=visitor?:""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Bitmap target that shows the loaded bitmap and hides the spinner once the load succeeds.
     */
    inner class AdvBitmapTarget(view: View) : BitmapImageViewTarget(view as ImageView?) {
        override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
            super.onResourceReady(resource, glideAnimation)
            // super has already put the bitmap into the target view; here it is also set on the
            // view found by id. requireView throws if the fragment has no view when the load
            // finishes.
            requireView().findViewById<ImageView>(R.id.iv_ImageViewAdv)?.setImageBitmap(resource)
            requireView().findViewById<MaterialProgressBar>(R.id.content_init_progressbar).visibility = View.GONE
        }

    }


}
