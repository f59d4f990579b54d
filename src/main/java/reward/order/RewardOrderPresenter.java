/*
 * Drives a reward and payment flow for RewardPayView. Each public method builds a PayApi call,
 * runs it through RequestHelper.request with the view and a label, and routes the reply to a
 * success handler or an error handler. Reward records and activity orders both end in
 * showTransfer, with the order serial number, record id and amount taken from the reply.
 * createPayOrder shows the prepared payment as a summary or a detail, depending on the channel.
 * The two sync methods report the payment result with the seller name. Error handlers show a
 * message or report a failed payment, and the completion hooks do nothing.
 */
package reward.order;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.BaseResp;

import app.pay.api.PayApi;
import app.reward.RewardPayView;
import kotlin.Unit;
import mvp.BasePresenter;
import network.ApiClientFactory;
import request.RequestHelper;

public class RewardOrderPresenter extends BasePresenter<RewardPayView> {

    /**
     * 生成打赏记录
     */

    public void createRewardRecord(String contentId, String uid, String productID, String leaveWord) {
        RequestHelper.request(
                ApiClientFactory.createService(PayApi.class).rewardArticle(contentId, BaseApp.counter + "", uid, productID, leaveWord),
                result -> handlePayOrderResult(result),
                (msg, code) -> handlePayError(msg, code),
                () -> unit2(),
                getView(),
                true,
                "",
                "生成打赏记录"
        );
    }

    /**
     * 下支付订单
     */

    public void createPayOrder(String channel, String rewardId, String actualPayment) {
        // channel is captured by the success lambda because handlePayOrderDetail uses it to choose
        // how the prepared order is shown.
        RequestHelper.request(
                ApiClientFactory.createService(PayApi.class).preparePayment(channel, rewardId, actualPayment),
                result -> handlePayOrderDetail(channel, result),
                (msg, code) -> handleOrderCreateError(msg, code),
                () -> unit3(),
                getView(),
                true,
                "",
                "下支付订单"
        );
    }

    /**
     * 同步微信订单支付状态
     */
    public void syncWeChatOrderStatus(String out_order_no) {
        RequestHelper.request(
                ApiClientFactory.createService(PayApi.class).queryWxPayOrder(out_order_no),
                result -> handleWeChatSellerResult(result),
                (msg, code) -> handleWeChatSellerError(msg, code),
                () -> unit4(),
                getView(),
                true,
                "",
                "同步微信订单支付状态"
        );
    }

    /**
     * 同步支付宝订单支付状态
     */
    public void syncAlipayOrderStatus(String out_order_no, String trade_no, String seller_id) {
        RequestHelper.request(
                ApiClientFactory.createService(PayApi.class).syncAlipayResult(out_order_no, trade_no, seller_id),
                result -> handleAlipaySellerResult(result),
                (msg, code) -> handleAlipaySellerError(msg, code),
                () -> unit5(),
                getView(),
                true,
                "",
                "同步支付宝订单支付状态"
        );
    }

    /**
     * 下业务订单(活动)
     */

    public void createBusinessOrder(String activityID, String uid, String phone) {
        RequestHelper.request(
                ApiClientFactory.createService(PayApi.class).joinPaidActivity(activityID, BaseApp.counter + "", uid, phone),
                result -> handleOrderStatusResult(result),
                (msg, code) -> handleOrderStatusError(msg, code),
                () -> unit6(),
                getView(),
                true,
                "",
                "下业务订单(活动)"
        );
    }


    /**
     * The completion hooks return null to fit the Kotlin Unit-returning function type and have no
     * other effect.
     */
    private static Unit unit6() {
        return null;
    }

    private Unit handleOrderStatusError(String s, Integer integer) {
        getView().showMessage("订单状态异常，请稍候重试");
        return null;
    }

    private Unit handleOrderStatusResult(BaseResp result) {
        JSONObject data = (JSONObject) result.getData();
        // A reply that is not OK shows the order-status message instead of starting the transfer.
        if (result.isOK()) {
            String out_order_no = data.getString("serialOrderNum");
            String orderId = data.getString("rewardRecordID");
            // money is read as a boxed Double and handed to the view unchanged.
            Double actualPayment = data.getDouble("money");
            getView().showTransfer(out_order_no,orderId,actualPayment);
        } else {
            getView().showMessage("订单状态异常，请稍候重试");
        }
        return null;
    }

    private static Unit unit5() {
        return null;
    }

    private Unit handleAlipaySellerError(String s, Integer integer) {
        getView().showPayResult(false, "");
        return null;
    }

    private Unit handleAlipaySellerResult(BaseResp result) {
        // Success needs an OK reply whose data holds sellerName. Any other reply counts as a
        // failed payment with an empty seller name.
        if (result.isOK() && result.getData() != null && ((JSONObject) result.getData()).containsKey("sellerName")) {
            getView().showPayResult(true, ((JSONObject) result.getData()).getString("sellerName"));
        } else {
            getView().showPayResult(false, "");
        }
        return null;
    }

    private static Unit unit4() {
        return null;
    }

    private Unit handleWeChatSellerError(String s, Integer integer) {
        getView().showPayResult(false, "");
        return null;
    }

    private Unit handleWeChatSellerResult(BaseResp result) {
        // The WeChat reply is checked for seller_name, while the Alipay reply above uses
        // sellerName; otherwise the rules are the same.
        if (result.isOK() && result.getData() != null && ((JSONObject) result.getData()).containsKey("seller_name")) {
            getView().showPayResult(true, ((JSONObject) result.getData()).getString("seller_name"));
        } else {
            getView().showPayResult(false, "");
        }
        return null;
    }

    private Unit handleOrderCreateError(String s, Integer integer) {
        getView().showMessage("预支付订单生成失败，请稍候重试");
        return null;
    }

    private static Unit unit3() {
        return null;
    }

    private Unit handlePayOrderDetail(String channel, BaseResp result) {
        // "0" selects showSummary, and any other channel selects showDetail. A null channel
        // therefore goes to showDetail, because "0".equals(null) is false.
        if ("0".equals(channel)) {
            getView().showSummary((JSONObject) result.getData());
        } else {
            getView().showDetail((JSONObject) result.getData());
        }
        return null;
    }

    private Unit handlePayError(String s, Integer integer) {
        getView().showMessage("打赏异常，请稍候重试");
        return null;
    }

    private static Unit unit2() {
        return null;
    }

    private Unit handlePayOrderResult(BaseResp result) {
        JSONObject data = (JSONObject) result.getData();
        // Needs both an OK reply and non-null data. serialOrderNum, rewardRecordID and money then
        // become the order number, order id and amount passed to showTransfer.
        if (result.isOK() && data != null) {
            String out_order_no = data.getString("serialOrderNum");
            String orderId = data.getString("rewardRecordID");
            Double actualPayment = data.getDouble("money");
            getView().showTransfer(out_order_no, orderId, actualPayment);
        } else {
            getView().showMessage("打赏异常，请稍候重试");
        }
        return null;
    }
}
