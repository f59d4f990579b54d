package com.galvovex.mobile.common;

/**
 * Dialog helpers of the app.
 */
public class DialogUtils {

    /** Called when the user confirms a dialog. */
    public interface DialogCallBack {
        void callBack();
    }
}
