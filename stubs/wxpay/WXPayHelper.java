package wxpay;

import android.app.Activity;

import com.galvovex.lib_pay.bean.PaySuccessEvent;
import com.galvovex.lib_pay.bean.WXPayBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for WeChat Pay (a payment service is not rebuilt here): no money moves. Like the real
 * flow it answers with a sticky PaySuccessEvent("wxpay", certificateId), and the answer is always
 * "not paid" (no certificate).
 */
public class WXPayHelper {

    public WXPayHelper(Activity activity) {
    }

    public void pay(WXPayBean payBean) {
        EventBus.getDefault().postSticky(new PaySuccessEvent("wxpay", null));
    }
}
