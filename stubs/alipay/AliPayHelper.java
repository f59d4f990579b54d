package alipay;

import android.app.Activity;

/**
 * Stand-in for Alipay's app payment (a payment service is not rebuilt here): no money moves. The
 * callback gets Alipay's result status and result text; the status is always "6001" (cancelled,
 * not paid).
 */
public class AliPayHelper {

    public interface PayCallback {
        void onPayResult(String resultStatus, String result);
    }

    private final PayCallback callback;

    public AliPayHelper(Activity activity, PayCallback callback) {
        this.callback = callback;
    }

    /**
     * orderInfo is the signed order string from the server's prePay request.
     */
    public void pay(String orderInfo) {
        callback.onPayResult("6001", "");
    }
}
