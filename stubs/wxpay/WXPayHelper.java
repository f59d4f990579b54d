package wxpay;

import android.app.Activity;

import com.galvovex.lib_pay.bean.PaySuccessEvent;
import com.galvovex.lib_pay.bean.WXPayBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for WeChat Pay (a payment service is not rebuilt here): no money moves. Like the real
 * flow it answers with a sticky PaySuccessEvent("wxpay", certificateId), and the answer is always
 * "not paid" (no certificate) unless a test sets paidCertificateId.
 */
public class WXPayHelper {
    /** Voucher handed back as the payment's result; null means unpaid. Only tests set it. */
    public static String paidCertificateId = null;

    private final Activity activity;

    public WXPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(WXPayBean payBean) {
        EventBus.getDefault().postSticky(new PaySuccessEvent("wxpay", paidCertificateId));
    }
}
