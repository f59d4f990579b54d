package alipay;

import android.app.Activity;

/**
 * Stand-in for Alipay's app payment (a payment service is not rebuilt here): no money moves. The
 * callback gets Alipay's result status and result text; the status is always "6001" (cancelled,
 * not paid) unless a test sets resultStatus.
 */
public class AliPayHelper {
    /** Alipay result status handed back; "6001" means the user cancelled. Only tests change it. */
    public static String resultStatus = "6001";

    public interface PayCallback {
        void onPayResult(String resultStatus, String result);
    }

    private final Activity activity;
    private final PayCallback callback;

    public AliPayHelper(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * orderInfo is the signed order string from the server's prePay request.
     */
    public void pay(String orderInfo) {
        callback.onPayResult(resultStatus, "");
    }
}
