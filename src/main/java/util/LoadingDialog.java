package util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a spinning progress dialog with a message, for work the user waits on.
 */
public class LoadingDialog {

    /** Shows the dialog and returns it, so the caller can dismiss it. */
    public static ProgressDialog showProgress(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
