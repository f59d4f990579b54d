/*
 * Wraps one Android Dialog that inflates a given layout and places it at the bottom, centered with
 * side margins, or centered edge to edge, according to a gravity constant, drawing it in grayscale
 * while releaseEnabled is set. Instances are made only through Builder.build(), which creates the
 * helper, hands over the dismiss listener and width mode, then calls buildView() once to size the
 * window and set the content, then wires click listeners onto views found by id and applies
 * cancel-on-touch-outside. After that, show, dismiss and isShowing all act on that same Dialog,
 * and the companion setup gives dialogs made elsewhere the same grayscale treatment.
 */
package app.dialog

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.galvovex.lib_framework.R
import com.galvovex.lib_framework.app.BaseApp

/**
 * The constructor is private, so instances come only from Builder; position is compared by value
 * with the GRAVITY_* constants, and any other value leaves the window's gravity and padding as the
 * theme sets them.
 */
class DialogHelper private constructor(
    private val context: Context?,
    private val layoutId: Int,
    private val position: Int
) {

    private val dialog: Dialog?
    private var contentView: View? = null
    /**
     * Read by buildView when sizing the window, so it must be set before buildView runs; Builder
     * assigns it directly just before that call.
     */
    private var wrapWidth = false
    /**
     * Kept so that buildView can attach the listener again when it sets up the dialog.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    init {
        // context!! throws when context is null; Builder.build returns null before reaching here
        // in that case.
        dialog = Dialog(context!!, R.style.Theme_Light_Dialog)
    }

    /**
     * Rounds half up for positive input: at density 2.75, 23dp gives 23 * 2.75 + 0.5 = 63.75,
     * which truncates to 63 px.
     */
    private fun dpToPx(dp: Float): Int {
        val scale = BaseApp.instance.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    private fun buildView(): View? {
        if (dialog != null) {
            val window = dialog.window
            // A hardware layer painted through a zero-saturation color matrix draws the whole
            // decor view, and so every child, in grayscale.
            if (BaseApp.releaseEnabled) {
                val paint = Paint()
                val cm = ColorMatrix()
                cm.setSaturation(0f)// 设置饱和度
                val grayColorFilter = ColorMatrixColorFilter(cm)
                paint.setColorFilter(grayColorFilter)
                window!!.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            }
            // Inflated with no parent, so the root's own layout size is not applied; the window
            // attributes set below decide the size instead.
            contentView = LayoutInflater.from(context).inflate(layoutId, null)

            // The bottom sheet gets no decor padding, so it spans edge to edge, and it uses the
            // slide animation style.
            if (position == GRAVITY_BOTTOM) {
                window!!.setGravity(Gravity.BOTTOM)
                window.decorView.setPadding(0, 0, 0, 0)
                window.setWindowAnimations(R.style.dialogAnimation)
            } else if (position == GRAVITY_CENTER) {
                window!!.setGravity(Gravity.CENTER)
                // 23dp of padding on each side combined with MATCH_PARENT width keeps centered
                // content inset from both screen edges.
                window.decorView.setPadding(
                    dpToPx(23f),
                    0,
                    dpToPx(23f),
                    0
                )
            } else if (position == GRAVITY_SIDE) {
                // GRAVITY_SIDE equals Gravity.FILL, but the window itself is still centered, with
                // zero padding.
                window!!.setGravity(Gravity.CENTER)
                window.decorView.setPadding(dpToPx(0f), 0, 0, 0)
            }
            // Width is MATCH_PARENT unless wrapWidth is set; height wraps the content in every
            // case, and the attributes are assigned back so the window applies them.
            val params = window!!.attributes
            if (wrapWidth) {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            dialog.setOnDismissListener(dismissListener)
            dialog.setContentView(contentView!!)
        }
        return contentView
    }

    /**
     * Called by Builder.build after buildView; it controls only taps outside the dialog, not the
     * back key.
     */
    private fun setCanceledOnTouch(canceledOnTouchOutside: Boolean) {
        if (dialog != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    fun dismiss() {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun findDialogView(viewId: Int): View? {
        return if (dialog != null) dialog.findViewById<View>(viewId) else null
    }

    fun isShowing(): Boolean {
        return if (dialog != null) dialog.isShowing else false
    }

    fun setCancelable(cancel: Boolean) {
        if (dialog != null) {
            dialog.setCancelable(cancel)
        }
    }

    /**
     * Stores the listener for buildView and applies it at once, so it takes effect whether it is
     * called before or after the view is built.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
        if (dialog != null) {
            dialog.setOnDismissListener(listener)
        }
    }

    /**
     * isDestroyed needs API 17, hence the annotation.
     */
    @TargetApi(17)
    fun show() {
        if (context != null) {
            // a destroyed activity can no longer host the dialog
            if (context is Activity && context.isDestroyed) {
                return
            }
            if (dialog != null) {
                // A dialog that is already showing is dismissed and shown again, which also fires
                // the dismiss listener.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
    }

    /**
     * Defaults are centered gravity, full width and cancel on outside touch; nothing is created
     * until build() is called.
     */
    class Builder(// 上下文对象
        private val context: Context?, private val layoutId: Int
    ) {
        /**
         * Ids build up across calls to setClickListener while the listener is replaced each time,
         * so every collected id ends up with the latest listener.
         */
        private val clickIds = ArrayList<Int>()
        private var clickListener: View.OnClickListener? = null
        private var wrapContent = false
        private var dismissListener: DialogInterface.OnDismissListener? = null
        private var gravity = GRAVITY_CENTER
        private var cancelable = true

        fun setClickListener(onClickListener: View.OnClickListener, vararg ids: Int): Builder {
            this.clickListener = onClickListener
            if (ids.isNotEmpty()) {
                for (i in ids.indices) {
                    val id = ids[i]
                    clickIds.add(id)
                }
            }
            return this
        }


        /**
         * Ids that match no view in the inflated layout are skipped without error.
         */
        fun build(): DialogHelper? {
            if (context == null) {
                return null
            }
            val dialogHelper = DialogHelper(context, layoutId, gravity)
            dialogHelper.setOnDismissListener(dismissListener)
            dialogHelper.wrapWidth = wrapContent
            val view = dialogHelper.buildView()
            if (view != null && clickListener != null) {
                val clickViews: MutableList<View?> = ArrayList()
                for (id in clickIds) {
                    clickViews.add(view.findViewById<View>(id))
                }
                for (clickView in clickViews) {
                    if (clickView != null) {
                        clickView.setOnClickListener(clickListener)
                    }
                }
            }
            dialogHelper.setCanceledOnTouch(cancelable)
            return dialogHelper
        }

        fun setWrapContent(warpContent: Boolean): Builder {
            wrapContent = warpContent
            return this
        }

        /**
         * Feeds setCanceledOnTouch, so it decides only whether a tap outside closes the dialog.
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity =gravity
            return  this
        }
    }

    companion object {
        /**
         * These equal the platform Gravity values, so callers may pass either form to setGravity.
         */
        @JvmField val GRAVITY_CENTER = Gravity.CENTER
        @JvmField val GRAVITY_BOTTOM = Gravity.BOTTOM
        @JvmField val GRAVITY_SIDE = Gravity.FILL

        /**
         * Readies a dialog built elsewhere (e.g. a MaterialDialog) the way the dialogs built here are:
         * drawn in grayscale while releaseEnabled is set. Returns the same dialog.
         */
        fun <T : Dialog> setup(dialog: T): T {
            if (BaseApp.releaseEnabled) {
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val paint = Paint()
                paint.setColorFilter(ColorMatrixColorFilter(cm))
                // A dialog that has no window yet is returned unchanged.
                dialog.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            }
            return dialog
        }
    }
}
