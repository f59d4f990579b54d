/*
 * Shows a column-switch advertisement in a dialog. obtain stores the calling Activity in a shared
 * static field and returns one lazily created instance. showAdv then builds the dialog, requests
 * the ad for a category and visitor, and hands the views to AdvLoadObserver. The dialog appears
 * only from that observer's success path, after it has attached three global-layout listeners that
 * size the image and frame and place the close button, set up the close countdown and started the
 * image load. Every nested class reads currentActivity, so obtain must run before showAdv.
 */
package app.adv.view2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import ad.view.AdPositionCache
import model.AdvModel
import mvp.BaseView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.lib_framework.bean.BaseStandardResp
import com.galvovex.product.R
import com.galvovex.product.adv.bean.ColumSwitchAdvBean
import com.galvovex.product.adv.ui.AdvDetailActivity
import app.dialog.DialogHelper
import com.bumptech.glide.Glide
import network.ApiClientFactory
import rx.BaseObserver
import rx.RxSchedulers
import app.util2.AdStatistics
import android.util.Log
import app.util2.StringUtils2

/**
 * The private constructor keeps creation inside the companion, and one instance is reused across
 * activities, so dialog and advBean hold whatever the most recent showAdv call produced.
 */
class ColumnSwitchAdvDialog private constructor() {

    private var dialog: DialogHelper? = null
    /**
     * Set by AdvLoadObserver on a successful response and read by AdvClickListener at click time,
     * so a click always uses the bean from the latest response.
     */
    private var advBean: ColumSwitchAdvBean.AdvBean? = null

    companion object {
        /**
         * Shared by every nested class for screen height, Glide, intents and the isFinishing
         * check; each obtain call overwrites it and nothing here clears it.
         */
        private var currentActivity: Activity? = null

        /**
         * The getter creates the instance on first read, so obtain never sees null and the !!
         * there holds.
         */
        private var instance: ColumnSwitchAdvDialog? = null
            get() {
                if (field == null) {
                    field = ColumnSwitchAdvDialog()
                }
                return field
            }

        /**
         * Synchronized on the companion so that concurrent callers neither create two instances
         * nor interleave setting the activity with reading the instance.
         */
        @Synchronized
        fun obtain(activity: Activity): ColumnSwitchAdvDialog {
            currentActivity = activity
            val advDialog = instance
            return advDialog!!
        }
    }

    /**
     * Sets the ad image height to its width times sizeHeight/sizeWidth, capped at screen height;
     * for example, width 1080 with a 900x1600 size gives 1920, which becomes 1800 on an 1800-pixel
     * screen.
     */
    class ImageHeightLayoutListener internal constructor(
        private val imageView: ImageView, private val response: BaseStandardResp<ColumSwitchAdvBean>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val imgHeight: Int
            val layoutParams = imageView.layoutParams
            val screenHeight: Int
            if ((currentActivity != null && currentActivity!!.resources != null && currentActivity!!.resources.displayMetrics != null)) {
                screenHeight = currentActivity!!.resources.displayMetrics.heightPixels
            } else {
                // This fallback is used as the cap when no activity or display metrics are
                // available.
                screenHeight = 5000
            }
            // With null data the ratio is 0.0/0.0, which is NaN and toInt turns into 0; a zero
            // sizeWidth with a positive sizeHeight gives Infinity, which toInt clamps to
            // Int.MAX_VALUE before the screen cap limits it.
            val width = imageView.width * ((if (response.data != null) response.data!!.sizeHeight else 0.toDouble()) / (if (response.data != null) response.data!!.sizeWidth else 0.toDouble()))
            imgHeight = width.toInt()
            layoutParams.height = if ((imgHeight < screenHeight)) imgHeight else screenHeight
            imageView.layoutParams = layoutParams
            // The listener stays registered until the view has a nonzero width, because before
            // measurement the computed height is 0; assigning layoutParams requests another layout
            // pass that calls it again.
            if (imageView.width != 0) {
                imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Applies the same sizing rule to the container frame using the frame's own width, so the
     * frame and the image get matching heights when they are equally wide.
     */
    class FrameHeightLayoutListener internal constructor(
        private val frameLayout: FrameLayout, private val response: BaseStandardResp<ColumSwitchAdvBean>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val imgHeight: Int
            val layoutParams = frameLayout.layoutParams
            val screenHeight: Int
            if ((currentActivity != null && currentActivity!!.resources != null && currentActivity!!.resources.displayMetrics != null)) {
                screenHeight = currentActivity!!.resources.displayMetrics.heightPixels
            } else {
                screenHeight = 5000
            }
            val width = frameLayout.width * ((if (response.data != null) response.data!!.sizeHeight else 0.toDouble()) / (if ((response.data != null)) response.data!!.sizeWidth else 0.toDouble()))
            imgHeight = width.toInt()
            layoutParams.height = if ((imgHeight < screenHeight)) imgHeight else screenHeight
            frameLayout.layoutParams = layoutParams
            if (frameLayout.width != 0) {
                frameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Places the close button with a top margin derived from the ad image's expected height;
     * closeImage must sit in a RelativeLayout, or the cast below throws.
     */
    class LogoMarginLayoutListener internal constructor(
        private val closeImage: ImageView,
        private val adImage: ImageView, private val response: BaseStandardResp<ColumSwitchAdvBean>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val imgHeight: Int
            val layoutParams = closeImage.layoutParams
            val marginLayoutParams = layoutParams as RelativeLayout.LayoutParams
            val screenHeight: Int
            if ((currentActivity != null && currentActivity!!.resources != null && currentActivity!!.resources.displayMetrics != null)) {
                screenHeight = currentActivity!!.resources.displayMetrics.heightPixels
            } else {
                screenHeight = 5000
            }
            val width = adImage.width * ((if (response.data != null) response.data!!.sizeHeight else 0.toDouble()) / (if (response.data != null) response.data!!.sizeWidth else 0.toDouble()))
            imgHeight = width.toInt()
            // With a 1920-pixel screen and a 60-pixel close button: an image of 2000 gives a
            // margin of 1800; 1850 gives 1730, because 1850+120 exceeds 1920; 1000 gives 1060,
            // just below the image.
            if (imgHeight >= screenHeight) {
                marginLayoutParams.setMargins(0, screenHeight - closeImage.height * 2, 0, 0)
            } else if ((imgHeight < screenHeight && imgHeight + closeImage.height * 2 > screenHeight)) {
                marginLayoutParams.setMargins(0, imgHeight - closeImage.height * 2, 0, 0)
            } else {
                marginLayoutParams.setMargins(0, imgHeight + closeImage.height, 0, 0)
            }
            closeImage.layoutParams = marginLayoutParams
            // Kept until the button is measured, since before that closeImage.height is 0 and the
            // margins would ignore the button's size.
            if (closeImage.width != 0) {
                closeImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Counts down in one-second steps; the ticks only log, and onFinish reveals the close button
     * and makes the dialog cancelable again.
     */
    class CloseCountDownTimer internal constructor(
        private val closeImage: ImageView,
        private val advDialog: ColumnSwitchAdvDialog,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            Log.d("栏目广告倒计时", millisUntilFinished.toString())
        }

        override fun onFinish() {
            Log.d("栏目广告倒计时", "倒计时结束")
            closeImage.visibility = View.VISIBLE
            advDialog.dialog?.setCancelable(true)
        }
    }

    /**
     * Every click is recorded, with an empty advId if no bean is set; navigation happens only when
     * linkUrl is non-empty, and the dialog is dismissed before the detail activity starts with
     * advName and url extras.
     */
    class AdvClickListener internal constructor(
        private val advDialog: ColumnSwitchAdvDialog, private val visitor: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            AdStatistics.record(advDialog.advBean?.advId ?: "", visitor)
            if (!StringUtils2.isEmpty(advDialog.advBean?.linkUrl ?: "")) {
                advDialog.dialog?.dismiss()
                var intent: Intent? = Intent(currentActivity, AdvDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putString("advName", advDialog.advBean?.resourceName ?: "")
                bundle.putString("url", advDialog.advBean?.linkUrl ?: "")
                intent!!.putExtras(bundle)
                currentActivity?.startActivity(intent)
            }
        }

    }

    /**
     * Show栏目切换广告
     */
    fun showAdv(categoryId: Int, visitor: String) {
        // A dialog still on screen from an earlier call is dismissed before the field is replaced;
        // otherwise it would stay showing with no reference left to it.
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
        }
        // The dialog is built non-cancelable and is not shown here; this lambda handles only the
        // cancel button, which records the close for this category in AdPositionCache and then
        // dismisses.
        dialog = DialogHelper.Builder(
            currentActivity, R.layout.dia_colum_switch
        ).setCancelable(false).setGravity(DialogHelper.GRAVITY_CENTER)
            .setWrapContent(false).setClickListener( { v: View ->
                if (v.id === R.id.iv_DiaColumSwtch_Cancle) {
                    AdPositionCache
                        .closeColumn(categoryId.toString())
                    dialog?.dismiss()
                }
            }, R.id.iv_DiaColumSwtch, R.id.iv_DiaColumSwtch_Cancle).build()

        // The dialog was assigned just above, so these lookups run on it; each cast fails if the
        // layout's view has another type.
        val ivAdImage =
            dialog?.findDialogView(R.id.iv_DiaColumSwtch) as ImageView
        val rlAdCafter =
            dialog?.findDialogView(R.id.fl_DiaColumSwtch) as FrameLayout
        val ivAdCloseImage = dialog
            ?.findDialogView(R.id.iv_DiaColumSwtch_Cancle) as ImageView
        val tvAdLog = dialog
            ?.findDialogView(com.giiso.dailysunshine.R.id.advLogo) as TextView

        // 广告请求
        val advService =
            ApiClientFactory.createService(AdvModel::class.java)
        // The observer receives the views and this instance, and its onSuccess decides whether the
        // dialog appears at all.
        advService.getAdv(columnId = categoryId, visitor = visitor)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                AdvLoadObserver(
                    "栏目切换广告",
                    false,
                    null,
                    ivAdImage,
                    rlAdCafter,
                    ivAdCloseImage,
                    this,
                    tvAdLog,
                    visitor
                )
            )
    }

    /**
     * Receives the raw response as Any and casts it to BaseStandardResp<ColumSwitchAdvBean>; the
     * views must belong to the dialog held by advDialog.
     */
    class AdvLoadObserver internal constructor(
        op: String?,
        private val showLoading: Boolean,
        private val loadingView: BaseView?,
        private val adImage: ImageView,
        private val adFrame: FrameLayout,
        private val closeImage: ImageView,
        private val advDialog: ColumnSwitchAdvDialog,
        private val logoText: TextView,
        private val visitor: String
    ) : BaseObserver<Any>(op) {
        /**
         * This only delegates, so a failed request leaves the dialog unshown.
         */
        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
        }

        override fun onSuccess(data: Any?) {
            super.onSuccess(data)
            val bean = data as BaseStandardResp<ColumSwitchAdvBean>?
            if (bean != null) {
                // A status of 0 with null data, or with unusedSetting of -1, ends without showing
                // anything; any other status shows the dialog with the close button visible and no
                // ad content bound.
                if (bean.status == 0) {
                    if ((bean.data != null && (!(bean.data!!.unusedSetting == -1)))) {
                        adImage.viewTreeObserver.addOnGlobalLayoutListener(ImageHeightLayoutListener(adImage, bean))
                        adFrame.viewTreeObserver.addOnGlobalLayoutListener(FrameHeightLayoutListener(adFrame, bean))
                        closeImage.viewTreeObserver.addOnGlobalLayoutListener(LogoMarginLayoutListener(closeImage, adImage, bean))
                        // 栏目切换广告关闭时间
                        if ((bean.data?.closeSetting ?: 0) > 0) {
                            advDialog.dialog?.setCancelable(false)
                        }
                        if ((bean.data?.closeSetting ?: -1) > -1) {
                            CloseCountDownTimer(
                                closeImage, advDialog,
                                ((bean.data?.closeSetting ?: 0) * 1000).toLong()
                            ).start()
                        } else {
                            closeImage.visibility = View.GONE
                        }
                        // The bean is stored before the click listener is attached so that clicks
                        // can read it; with no adv, the dialog is still shown but without click
                        // handling, logo or image.
                        advDialog.advBean = bean.data?.adv
                        if (advDialog.advBean != null) {
                            adImage.setOnClickListener(
                                ColumnSwitchAdvDialog.AdvClickListener(advDialog, visitor)
                            )
                            if (bean.data?.adv?.logo != null && (!(bean.data!!.adv.logo.length == 0))) {
                                logoText.visibility = View.VISIBLE
                                logoText.text = bean.data?.adv?.logo
                            } else {
                                logoText.visibility = View.GONE
                            }
                            // A non-empty resource URL stretches the image to the size set by the
                            // layout listeners; otherwise the placeholder is center-cropped.
                            if ((bean.data?.adv?.resourceUrl != null && bean.data?.adv?.resourceUrl != "")) {
                                adImage.scaleType = ImageView.ScaleType.FIT_XY
                            } else {
                                adImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            // The choice rests on a case-insensitive "gif" ending of the URL; GIFs
                            // load through asGif with source caching, other files as plain images,
                            // and both use default_adv as the placeholder.
                            val gif: Boolean = (bean.data != null && bean.data!!.adv != null && (bean.data!!.adv.resourceUrl != null) && (bean.data!!.adv.resourceUrl.endsWith("gif", true)))

                            if (gif) {
                                Glide.with(currentActivity)
                                    .load(bean.data?.adv?.resourceUrl ?: "")
                                    .asGif()
                                    .placeholder(R.drawable.default_adv)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adImage)
                            } else{
                                Glide.with(currentActivity)
                                    .load(bean.data?.adv?.resourceUrl ?: "")
                                    .placeholder(R.drawable.default_adv)
                                    .into(adImage)
                            }

                            // Showing is skipped when the activity is finishing or absent, because
                            // null?.isFinishing yields null, not false.
                            if (currentActivity?.isFinishing == false) {
                                advDialog.dialog?.show()
                            }
                        } else {
                            if (currentActivity?.isFinishing == false) {
                                advDialog.dialog?.show()
                            }
                        }
                    }
                } else {
                    // For a non-zero status, the button is made visible here because no timer or
                    // layout listener runs on this path.
                    closeImage.visibility = View.VISIBLE
                    if (currentActivity?.isFinishing == false) {
                        advDialog.dialog?.show()
                    }
                }
            }
        }

        override fun onComplete() {
            super.onComplete()
            // Loading is hidden only when showLoading is set; showAdv passes false.
            if (showLoading) {
                loadingView?.hideLoading()
            }
        }
    }

}
