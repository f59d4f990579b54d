/*
 * Wraps a MaterialDialog with a two-button custom view and forwards the button taps to a callback.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;

public class VideoCustomDialog {
    private Context context;
    private int dialogType;
    private MaterialDialog dialog;

    public VideoCustomDialog(Context context) {
        this.context = context;
    }

    /**
     * Only dialogType 1 builds and shows anything; any other value is just stored. Each call
     * creates a new dialog and replaces the reference held in dialog.
     */
    public void show(int dialogType, DialogCallback callback){
        this.dialogType = dialogType;
        if(dialogType == 1){
            View v = View.inflate(context, R.layout.video_custom_dialog, null);
            dialog = new MaterialDialog.Builder(context)
                    .customView(v,false)
                    .show();

            TextView dialog_click_left = (TextView) v.findViewById(R.id.dialog_click_left);
            TextView dialog_click_right = (TextView) v.findViewById(R.id.dialog_click_right);

            dialog_click_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is optional; with null, a tap still dismisses the dialog.
                    if (callback != null) {
                        callback.onLeftClick();
                    }
                    // The callback runs before the dismiss, so it is called while the dialog is
                    // still showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog_click_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onRightClick();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Receives the tap on the left or right button; the dialog is dismissed after either call
     * returns.
     */
    public interface DialogCallback {

        void onLeftClick();

        void onRightClick();
    }

}
