/*
 * Gives the app's message dialogs a chained builder over AlertDialog.Builder. Each setter passes
 * its value to the builder and returns the same object, and create turns the collected settings
 * into a dialog that the caller must still show.
 */
package com.galvovex.product.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's message dialogs.
 */
public class CustomDialog {

    /**
     * Builder of a message dialog with a confirm and a cancel button:
     * new ProgressView(context).setMessage(..).setPositiveButton(..).setNegativeButton(..).create().show().
     */
    public static class ProgressView {
        /**
         * Holds the message and buttons until create is called.
         */
        private final AlertDialog.Builder builder;

        public ProgressView(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public ProgressView setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public ProgressView setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public ProgressView setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            // Each call builds a new dialog from the same collected settings.
            return builder.create();
        }
    }
}
