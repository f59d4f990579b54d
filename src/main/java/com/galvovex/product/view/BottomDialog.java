/*
 * Wraps a Dialog that shows a caller's view as a full-width sheet at the bottom of the screen.
 * builder creates the Dialog, and setView, setCancelable, show and dismiss all act on it, so
 * builder has to run first. getView searches the view given to setView, so it needs setView first.
 */
package com.galvovex.product.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog pinned to the bottom edge, full width, showing the view handed to setView.
 * Use: new BottomDialog(context).builder().setView(view).setCancelable(true).show().
 */
public class BottomDialog {
    private final Context context;
    private Dialog dialog;
    private View contentView;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public BottomDialog builder() {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, which setView calls.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public BottomDialog setView(View view) {
        contentView = view;
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and zero decor padding let the content's own
            // background reach the screen edges. The attributes below then make the window full
            // width, as tall as its content, and anchored to the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    public BottomDialog setCancelable(boolean cancelable) {
        // The one flag governs both the back key and taps outside the sheet.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** A view of the content, by id. */
    public View getView(int id) {
        // Looks only inside the view given to setView.
        return contentView.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
