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

class ColumnSwitchAdvDialog private constructor() {

    private var dialog: DialogHelper? = null
    private var advBean: ColumSwitchAdvBean.AdvBean? = null

    companion object {
        private var currentActivity: Activity? = null

        /**
         * Created lazily on first access; obtain is synchronized, so only one instance is created.
         */
        private var instance: ColumnSwitchAdvDialog? = null
            get() {
                if (field == null) {
                    field = ColumnSwitchAdvDialog()
                }
                return field
            }

        @Synchronized
        fun obtain(activity: Activity): ColumnSwitchAdvDialog {
            // The singleton is shared, so each call replaces the activity that listeners, image
            // loading and the detail screen use.
            currentActivity = activity
            val advDialog = instance
            return advDialog!!
        }
    }

    class ImageHeightLayoutListener internal constructor(
        private val valA: ImageView, private val valB: BaseStandardResp<ColumSwitchAdvBean>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val imgHeight: Int
            val layoutParams = valA.layoutParams
            val screenHeight: Int
            if ((currentActivity != null && currentActivity!!.resources != null && currentActivity!!.resources.displayMetrics != null)) {
                screenHeight = currentActivity!!.resources.displayMetrics.heightPixels
            } else {
                // When there is no activity, 5000 is used as the screen-height cap.
                screenHeight = 5000
            }
            // Height keeps the ad's aspect ratio: a 1080 px wide view with sizeHeight 1200 and
            // sizeWidth 600 gives 2160, which is then capped at the screen height. With no data
            // the ratio is 0.0/0.0 (NaN), which toInt() turns into 0.
            val width = valA.width * ((if (valB.data != null) valB.data!!.sizeHeight else 0.toDouble()) / (if (valB.data != null) valB.data!!.sizeWidth else 0.toDouble()))
            imgHeight = width.toInt()
            layoutParams.height = if ((imgHeight < screenHeight)) imgHeight else screenHeight
            valA.layoutParams = layoutParams
            // The listener stays attached until the view has a nonzero width, so a pass before
            // measurement is retried on the next layout.
            if (valA.width != 0) {
                valA.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    class FrameHeightLayoutListener internal constructor(
        private val valA: FrameLayout, private val valB: BaseStandardResp<ColumSwitchAdvBean>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val imgHeight: Int
            val layoutParams = valA.layoutParams
            val screenHeight: Int
            if ((currentActivity != null && currentActivity!!.resources != null && currentActivity!!.resources.displayMetrics != null)) {
                screenHeight = currentActivity!!.resources.displayMetrics.heightPixels
            } else {
                screenHeight = 5000
            }
            val width = valA.width * ((if (valB.data != null) valB.data!!.sizeHeight else 0.toDouble()) / (if ((valB.data != null)) valB.data!!.sizeWidth else 0.toDouble()))
            imgHeight = width.toInt()
            layoutParams.height = if ((imgHeight < screenHeight)) imgHeight else screenHeight
            valA.layoutParams = layoutParams
            if (valA.width != 0) {
                valA.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    class LogoMarginLayoutListener internal constructor(
        private val valA: ImageView,
        private val valB: ImageView, private val valC: BaseStandardResp<ColumSwitchAdvBean>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val imgHeight: Int
            val layoutParams = valA.layoutParams
            // This cast requires the logo's parent to be a RelativeLayout.
            val marginLayoutParams = layoutParams as RelativeLayout.LayoutParams
            val screenHeight: Int
            if ((currentActivity != null && currentActivity!!.resources != null && currentActivity!!.resources.displayMetrics != null)) {
                screenHeight = currentActivity!!.resources.displayMetrics.heightPixels
            } else {
                screenHeight = 5000
            }
            val width = valB.width * ((if (valC.data != null) valC.data!!.sizeHeight else 0.toDouble()) / (if (valC.data != null) valC.data!!.sizeWidth else 0.toDouble()))
            imgHeight = width.toInt()
            // The logo sits just below the image when there is room. With a 1920 screen and a 60
            // px logo: an image of 2000 gives a top margin of 1800, 1850 gives 1730, and 1000
            // gives 1060.
            if (imgHeight >= screenHeight) {
                marginLayoutParams.setMargins(0, screenHeight - valA.height * 2, 0, 0)
            } else if ((imgHeight < screenHeight && imgHeight + valA.height * 2 > screenHeight)) {
                marginLayoutParams.setMargins(0, imgHeight - valA.height * 2, 0, 0)
            } else {
                marginLayoutParams.setMargins(0, imgHeight + valA.height, 0, 0)
            }
            valA.layoutParams = marginLayoutParams
            if (valA.width != 0) {
                valA.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    class CloseCountDownTimer internal constructor(
        private val valA: ImageView,
        private val valB: ColumnSwitchAdvDialog,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(p0: Long) {
            Log.d("栏目广告倒计时", p0.toString())
        }

        override fun onFinish() {
            Log.d("栏目广告倒计时", "倒计时结束")
            // After the countdown the close button appears and the dialog can be cancelled.
            valA.visibility = View.VISIBLE
            valB.dialog?.setCancelable(true)
        }
    }

    class AdvClickListener internal constructor(
        private val valA: ColumnSwitchAdvDialog, private val valB: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click is always recorded; the detail screen opens only when linkUrl is
            // non-empty.
            AdStatistics.record(valA.advBean?.advId ?: "", valB)
            if (!StringUtils2.isEmpty(valA.advBean?.linkUrl ?: "")) {
                // The dialog is dismissed before the detail activity starts.
                valA.dialog?.dismiss()
                var intent: Intent? = Intent(currentActivity, AdvDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putString("advName", valA.advBean?.resourceName ?: "")
                bundle.putString("url", valA.advBean?.linkUrl ?: "")
                intent!!.putExtras(bundle)
                currentActivity?.startActivity(intent)
            }
        }

    }

    /**
     * Show栏目切换广告
     */
    fun showAdv(categoryId: Int, visitor: String) {
        // The dialog about to be replaced is dismissed first, so it is not left on screen with no
        // reference.
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
        }
        // The dialog is built here but shown only after the ad request succeeds.
        dialog = DialogHelper.Builder(
            currentActivity, R.layout.dia_colum_switch
        ).setCancelable(false).setGravity(DialogHelper.GRAVITY_CENTER)
            .setWrapContent(false).setClickListener( { v: View ->
                if (v.id === R.id.iv_DiaColumSwtch_Cancle) {
                    // Closing records this column in AdPositionCache before dismissing.
                    AdPositionCache
                        .closeColumn(categoryId.toString())
                    dialog?.dismiss()
                }
            }, R.id.iv_DiaColumSwtch, R.id.iv_DiaColumSwtch_Cancle).build()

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

    class AdvLoadObserver internal constructor(
        op: String?,
        private val valB: Boolean,
        private val valC: BaseView?,
        private val valD: ImageView,
        private val valE: FrameLayout,
        private val valF: ImageView,
        private val valG: ColumnSwitchAdvDialog,
        private val valH: TextView,
        private val valI: String
    ) : BaseObserver<Any>(op) {
        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
        }

        override fun onSuccess(data: Any?) {
            super.onSuccess(data)
            val bean = data as BaseStandardResp<ColumSwitchAdvBean>?
            if (bean != null) {
                if (bean.status == 0) {
                    // An unusedSetting of -1 means the dialog is never shown.
                    if ((bean.data != null && (!(bean.data!!.unusedSetting == -1)))) {
                        valD.viewTreeObserver.addOnGlobalLayoutListener(ImageHeightLayoutListener(valD, bean))
                        valE.viewTreeObserver.addOnGlobalLayoutListener(FrameHeightLayoutListener(valE, bean))
                        valF.viewTreeObserver.addOnGlobalLayoutListener(LogoMarginLayoutListener(valF, valD, bean))
                        // 栏目切换广告关闭时间
                        if ((bean.data?.closeSetting ?: 0) > 0) {
                            valG.dialog?.setCancelable(false)
                        }
                        // A close time of 0 starts a 0 ms timer that shows the close button at
                        // once. A negative time hides the button, and the dialog stays
                        // non-cancelable as built.
                        if ((bean.data?.closeSetting ?: -1) > -1) {
                            CloseCountDownTimer(
                                valF, valG,
                                ((bean.data?.closeSetting ?: 0) * 1000).toLong()
                            ).start()
                        } else {
                            valF.visibility = View.GONE
                        }
                        valG.advBean = bean.data?.adv
                        if (valG.advBean != null) {
                            valD.setOnClickListener(
                                ColumnSwitchAdvDialog.AdvClickListener(valG, valI)
                            )
                            if (bean.data?.adv?.logo != null && (!(bean.data!!.adv.logo.length == 0))) {
                                valH.visibility = View.VISIBLE
                                valH.text = bean.data?.adv?.logo
                            } else {
                                valH.visibility = View.GONE
                            }
                            // A resource URL stretches the image to the computed size; without
                            // one, the placeholder is center-cropped.
                            if ((bean.data?.adv?.resourceUrl != null && bean.data?.adv?.resourceUrl != "")) {
                                valD.scaleType = ImageView.ScaleType.FIT_XY
                            } else {
                                valD.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            // GIFs are detected by a case-insensitive suffix and loaded as
                            // animations with the source cached on disk.
                            val gif: Boolean = (bean.data != null && bean.data!!.adv != null && (bean.data!!.adv.resourceUrl != null) && (bean.data!!.adv.resourceUrl.endsWith("gif", true)))

                            if (gif) {
                                Glide.with(currentActivity)
                                    .load(bean.data?.adv?.resourceUrl ?: "")
                                    .asGif()
                                    .placeholder(R.drawable.default_adv)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(valD)
                            } else{
                                Glide.with(currentActivity)
                                    .load(bean.data?.adv?.resourceUrl ?: "")
                                    .placeholder(R.drawable.default_adv)
                                    .into(valD)
                            }

                            // The dialog is shown only while the activity is not finishing.
                            if (currentActivity?.isFinishing == false) {
                                valG.dialog?.show()
                            }
                        } else {
                            // Without an ad the dialog is still shown, with no click handler or
                            // loaded image.
                            if (currentActivity?.isFinishing == false) {
                                valG.dialog?.show()
                            }
                        }
                    }
                } else {
                    // A nonzero status still shows the dialog, with the close button visible.
                    valF.visibility = View.VISIBLE
                    if (currentActivity?.isFinishing == false) {
                        valG.dialog?.show()
                    }
                }
            }
        }

        override fun onComplete() {
            super.onComplete()
            // Loading is hidden only when valB is set; showAdv passes false.
            if (valB) {
                valC?.hideLoading()
            }
        }
    }

}
