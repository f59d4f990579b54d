/*
 * View contract for reward payment screens: detail and summary JSON, the payment result, and
 * transfer order data.
 */
package app.reward;

import mvp.BaseView;

import com.alibaba.fastjson.JSONObject;

public interface RewardPayView extends BaseView {
    void showDetail(JSONObject detailData);

    void showSummary(JSONObject summaryData);

    void showPayResult(boolean result, String msg);

    void showTransfer(String orderId, String transferData, Double totalFee);
}
