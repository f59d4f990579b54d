/*
 * Shows one order's details and lets the user resume payment for it. readArguments takes the order
 * number from the arguments bundle, initViews creates an OrderDetailPresenter and binds the views,
 * and onLoadData asks the presenter to load that order. The presenter answers through
 * showOrderInfo, which keeps the response and its creation time, fills the text views, and hides
 * rows or reveals the pay button according to the order status. Tapping the pay button reads the
 * stored response and time, so the tap does nothing until a successful response has arrived.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.OrderView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.base.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.OrderInfoBean;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import app.util3.EventLogger;
import app.util2.StringUtils2;
import app.util3.ToastUtils;
import app.util3.DateUtils;

import app.member.OrderDetailPresenter;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity implements OrderView {
    @Bind(R.id.tv_OrderInfo_OrderCode)
    TypefaceTextViewInCircle tvOrderInfoOrderCode;//订单编号
    @Bind(R.id.tv_OrderInfo_ActivityTitle)
    TypefaceTextViewInCircle tvOrderInfoActivityTitle;//活动名称
    @Bind(R.id.tv_OrderInfo_ActivityMoney)
    TypefaceTextViewInCircle tvOrderInfoActivityMoney;//活动费用
    @Bind(R.id.tv_OrderInfo_Deposit)
    TypefaceTextViewInCircle tvOrderInfoDeposit;//活动保证金额
    @Bind(R.id.tv_OrderInfo_PayType)
    TypefaceTextViewInCircle tvOrderInfoPayType;//支付方式
    @Bind(R.id.tv_OrderInfo_PayCode)
    TypefaceTextViewInCircle tvOrderInfoPayCode;//支付单号
    @Bind(R.id.tv_OrderInfo_OrderState)
    TypefaceTextViewInCircle tvOrderInfoOrderState;//订单状态
    @Bind(R.id.tv_OrderInfo_CreateTime)
    TypefaceTextViewInCircle tvOrderInfoCreateTime;//创建时间
    @Bind(R.id.tv_OrderInfo_PayAccomTime)
    TypefaceTextViewInCircle tvOrderInfoPayAccomTime;//完成/取消时间
    @Bind(R.id.btn_OrderInfo_Payment)
    TypefaceButton btnOrderInfoPayment;
    @Bind(R.id.ll_OrderInfo_CreateTime)
    LinearLayout llOrderInfoCreateTime;
    @Bind(R.id.ll_OrderInfo_PayAccomTime)
    LinearLayout llOrderInfoPayAccomTime;
    @Bind(R.id.ll_OrderInfo_PayType)
    LinearLayout llOrderInfoPayType;
    @Bind(R.id.ll_OrderInfo_PayCode)
    LinearLayout llOrderInfoPayCode;

    /**
     * Created in initViews; onLoadData calls it, so initViews must have run first.
     */
    private OrderDetailPresenter presenter;
    private String serialOrderNum;
    /**
     * Null until showOrderInfo accepts a response with code 200; the pay handler checks it before
     * use.
     */
    private OrderInfoBean orderInfo;
    /**
     * Raw creation time from the last accepted response, kept unformatted so the pay handler can
     * parse it.
     */
    private String createTime;

    @Override
    protected void readArguments(android.os.Bundle savedInstanceState) {
        // A missing key yields null, which makes onLoadData skip the request.
        serialOrderNum = savedInstanceState.getString("serialOrderNum");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void onLoadData() {
        // With an empty order number no request is made, and the views keep their layout defaults.
        if (!StringUtils2.isEmpty(serialOrderNum)) {
            presenter.loadOrder(serialOrderNum);
        }
    }

    @Override
    protected void initViews() {
        presenter = new OrderDetailPresenter(this);
        // Binding happens here, so the view fields stay null until initViews runs.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return "订单详情";
    }

    @Override
    public void showError(String message) {

    }

    @OnClick(R.id.btn_OrderInfo_Payment)
    public void onViewClicked() {
        // Both the response and its data must be present; otherwise the tap is ignored without any
        // message.
        if (orderInfo != null && orderInfo.getData() != null) {
            // 下单后20分钟内可支付
            long millis = DateUtils.parseToMillis(null, createTime);
            EventLogger.logDebug("支付时长", "" + DateUtils.minutesSince(millis));
            // Elapsed whole minutes since creation, computed again after logging; this value
            // decides the branch.
            long minutes = DateUtils.minutesSince(millis);
            // For example, 19 minutes opens the payment screen, while 20 or more shows the
            // expired-order toast.
            if (minutes < 20) {
                String wxPay = orderInfo.getData().getWxPay();
                String aliPay = orderInfo.getData().getAlipay();
                // Each channel is enabled only when its flag string is exactly "1"; any other
                // value disables it.
                boolean enableWXPay = wxPay.equals("1");
                boolean enableAliPay = aliPay.equals("1");
                Intent intent = new Intent(OrderInfoActivity.this, PayDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isFromOrder", true);
                // The order data goes in as a Parcelable, with isFromOrder and the two channel
                // flags alongside under these keys.
                bundle1.putParcelable("orderInfo", orderInfo.getData());
                bundle1.putBoolean("enableAliPay", enableAliPay);
                bundle1.putBoolean("enableWXPay", enableWXPay);
                intent.putExtras(bundle1);
                startActivity(intent);
            } else {
                ToastUtils.showTextToast(OrderInfoActivity.this, "订单已过时，请刷新重试");
            }
        }
    }

    /**
     * 显示订单信息
     *
     * @param orderInfo
     */
    @Override
    public void showOrderInfo(OrderInfoBean orderInfo) {
        // A null response or any code other than 200 leaves both the screen and the stored order
        // unchanged.
        if (orderInfo != null && orderInfo.getCode() == 200) {
            this.orderInfo = orderInfo;
            tvOrderInfoOrderCode.setText(orderInfo.getData().getSerialOrderNum());
            tvOrderInfoActivityMoney.setText("¥ " + orderInfo.getData().getCost());
            tvOrderInfoDeposit.setText("¥ " + orderInfo.getData().getDeposit());
            tvOrderInfoActivityTitle.setText(orderInfo.getData().getActivityTopic());
            String payWay = orderInfo.getData().getPayWay();
            // An empty payment method hides its whole row instead of showing a blank value; the
            // pay code below works the same way.
            if (!StringUtils2.isEmpty(payWay)) {
                tvOrderInfoPayType.setText(payWay);
            } else {
                llOrderInfoPayType.setVisibility(View.GONE);
            }
            String thirdOrderNum = orderInfo.getData().getThirdOrderNum();
            if (!StringUtils2.isEmpty(thirdOrderNum)) {
                tvOrderInfoPayCode.setText(thirdOrderNum);
            } else {
                llOrderInfoPayCode.setVisibility(View.GONE);
            }


            String status = orderInfo.getData().getOrderStatus();
            // Statuses "0", "1" and "4" count as awaiting payment. They reveal the pay button and
            // hide the finish-time row. Every other status leaves the button at its layout
            // visibility.
            if (status.equals("0") || status.equals("1") || status.equals("4")) {
                tvOrderInfoOrderState.setText("待支付");
                btnOrderInfoPayment.setVisibility(View.VISIBLE);
                llOrderInfoPayAccomTime.setVisibility(View.GONE);
            } else if (status.equals("3") || status.equals("5")) {
                tvOrderInfoOrderState.setText("已支付");
            } else if (status.equals("2")) {
                tvOrderInfoOrderState.setText("已关闭");
                llOrderInfoCreateTime.setVisibility(View.GONE);
                llOrderInfoPayAccomTime.setVisibility(View.GONE);
            }else if (status.equals("6")) {
                tvOrderInfoOrderState.setText("已退押金");
            }else if (status.equals("7")) {
                tvOrderInfoOrderState.setText("已退报名费");
            }else if (status.equals("8")) {
                tvOrderInfoOrderState.setText("已退款/已退押金/已退报名费");
            }else if (status.equals("9")) {
                tvOrderInfoOrderState.setText("申请退款");
            }
            // Stored before formatting, so the pay handler parses the full original string.
            createTime = orderInfo.getData().getCreateTime();
            // A trailing ".0" is cut off for display, so "12:30:45.0" becomes "12:30:45"; other
            // values are shown unchanged.
            if (createTime.endsWith(".0")) {
                String timeText = createTime.substring(0, createTime.length() - 2);
                tvOrderInfoCreateTime.setText(timeText);
            } else {
                tvOrderInfoCreateTime.setText(orderInfo.getData().getCreateTime());
            }

            String finishTime = orderInfo.getData().getFinishTime();
            // The finish time is trimmed the same way, and it is still set when its row was hidden
            // above.
            if (finishTime.endsWith(".0")) {
                String timeText = finishTime.substring(0, finishTime.length() - 2);
                tvOrderInfoPayAccomTime.setText(timeText);
            } else {
                tvOrderInfoPayAccomTime.setText(orderInfo.getData().getFinishTime());
            }
        }
    }

}
