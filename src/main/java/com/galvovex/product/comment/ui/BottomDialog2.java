/*
 * Builds a dialog that docks the given content view to the bottom of the screen at full width,
 * plus a small controller that shows or dismisses it. All window setup runs once, from the
 * constructor. The title feature is removed, the content is set, and the decor view's padding and
 * background are cleared. The dialog is optionally rendered in grayscale, then sized to full width
 * and content height at bottom gravity, with the window resizing for the soft keyboard.
 */
package com.galvovex.product.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;

public class BottomDialog2 extends Dialog {
    LinearLayout layout;

    public BottomDialog2(Context context, View contentView, LinearLayout layout) {
        super(context,R.style.MyDialogStyle);
        setupWindow(contentView,layout);
    }

    private void setupWindow(View contentView,LinearLayout layout) {
        Window window = this.getWindow();
        // Android requires requestFeature before any content is added, so this call must stay
        // ahead of setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(contentView);
        this.layout=layout;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        //灰度
        if (BaseApp.releaseEnabled) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every color to gray. Applying the filter as the paint of a
            // hardware layer on the decor view renders the whole dialog in grayscale whenever
            // BaseApp.releaseEnabled is true.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // The edited attributes only take effect when they are passed back through setAttributes
        // at the end.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

    }


    /**
     * Creates the dialog once in its constructor, so later show and dismiss calls act on that same
     * instance.
     */
    public static class BottomDialogController {

        private BottomDialog2 dialog;

        public BottomDialogController(Context context, View contentView, LinearLayout layout) {
            dialog = new BottomDialog2(context, contentView,layout);
        }

        public BottomDialog2 show() {
            dialog.show();
            return dialog;
        }

        public BottomDialog2 dismiss() {
            dialog.dismiss();
            return dialog;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
