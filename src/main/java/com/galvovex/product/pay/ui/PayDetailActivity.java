/*
 * Takes the user through paying one order, either a tip or an activity sign-up fee plus deposit,
 * with WeChat Pay or Alipay. initViews reads the caller flags. setListeners then shows the amounts
 * and the countdown and, for a new tip or sign-up, has the RewardOrderPresenter create a record;
 * showTransfer can later supply its id and serial number. A pay tap requests a pay order, and
 * showDetail or showSummary pass the reply to the WeChat or Alipay helper, whose results lead to a
 * status sync keyed by the stored orderNum. handlePayResult reports the outcome in the way the
 * caller flags choose.
 */
package com.galvovex.product.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import alipay.AliPayHelper;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.mvp.BaseMVPActivity;
import com.galvovex.lib_pay.bean.PaySuccessEvent;
import com.galvovex.lib_pay.bean.WXPayBean;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.OrderInfoDataBean;
import com.galvovex.product.pay.bean.MyRewardBean;
import com.galvovex.product.view.NfProgressBar;

import app.account.AppEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.reward.RewardPayView;

import reward.order.RewardOrderPresenter;

import app.util2.StringUtils2;

import app.util3.DateUtils;

import wxpay.WXPayHelper;

public class PayDetailActivity extends BaseMVPActivity<RewardOrderPresenter> implements RewardPayView {


    @Bind(R.id.loadingProgress)
    NfProgressBar loadingProgress;

    @Bind(R.id.checkbox_wx)
    CheckBox checkbox_wx;
    @Bind(R.id.checkbox_alipay)
    CheckBox checkbox_alipay;
    @Bind(R.id.tv_order_num)
    TextView tvSerialOrderNum;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.llWxpay)
    LinearLayout llWxpay;
    @Bind(R.id.llAlipay)
    LinearLayout llAlipay;
    @Bind(R.id.tvTimeOut)
    TextView tvTimeOut;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.tvMoneyHint)
    TextView tvMoneyHint;
    @Bind(R.id.tv_pledge)
    TextView tvPledge;
    @Bind(R.id.ll_pledge)
    LinearLayout llPledge;
    @Bind(R.id.bottom_line)
    View bottomLine;
    /**
     * These caller flags are read once in initViews, and more than one may be true.
     * handlePayResult tests each flag on its own, so a combination triggers several reports.
     */
    private boolean isFromActivity, isFromNewsDetail, isFromRewardList, isFromOrder;
    private float money;
    private String articleId;
    private String activityId;
    private String articleType;
    /**
     * Each pay-order reply sets this number and both status syncs use it, so it must be stored
     * before the pay helper is launched.
     */
    private String orderNum;
    private String serialOrderNum;

    /**
     * This is the id of the reward or order record that a pay order is made for. onPayClick does
     * nothing while it is null or empty.
     */
    private String rewardRecordId;
    private float pledge = 0;
    /**
     * initViews overwrites both enable flags and defaults each to true when the intent does not
     * carry it.
     */
    private boolean enableWxPay = true;
    private boolean enableAliPay;

    /**
     * showSummary passes this Alipay result handler to AliPayHelper. It forwards the result with
     * the orderNum saved there.
     */
    private void onAlipayCallback(String resultInform, String thirdApp) {
        getPresenter().syncAlipayOrderStatus(thirdApp, resultInform, orderNum);
    }

    @Override
    public void showPayResult(boolean success, String sellerName) {
        // The result is reported before finish, so any setResult intent is in place when the
        // screen closes.
        handlePayResult(success, sellerName);
        finish();
    }

    @Override
    protected void initViews() {
        enableAliPay = getIntent().getBooleanExtra("enableAliPay", true);
        enableWxPay = getIntent().getBooleanExtra("enableWXPay", true);
        isFromNewsDetail = getIntent().getBooleanExtra("isFromNewsDetail", false);
        isFromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        isFromRewardList = getIntent().getBooleanExtra("isFromRewardList", false);
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);

    }

    /**
     * This method uses the flags read in initViews, so initViews must have run first; otherwise
     * every flag is still false.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void setListeners() {
        // The divider between the two options shows only when both methods are enabled, and each
        // option row hides when its method is off.
        vLine.setVisibility(enableAliPay && enableWxPay ? View.VISIBLE : View.GONE);
        llAlipay.setVisibility(enableAliPay ? View.VISIBLE : View.GONE);
        llWxpay.setVisibility(enableWxPay ? View.VISIBLE : View.GONE);
        articleId = getIntent().getStringExtra("articleId");
        articleType = getIntent().getStringExtra("articleType");
        money = getIntent().getFloatExtra("money", 0);
        pledge = getIntent().getFloatExtra("pledge", 0);
        activityId = getIntent().getStringExtra("activityId");
        MyRewardBean rewardBean = getIntent().getParcelableExtra("rewardBean");
        OrderInfoDataBean orderInfo = getIntent().getParcelableExtra("orderInfo");
        tvTitle.setText(isFromActivity || isFromOrder ? "您已提交报名信息，请尽快支付！" : "请选择支付方式");

        if (isFromActivity) {
            tvTimeOut.setText("20分钟内未支付成功，需重新报名");
        }

        if (isFromRewardList) {
            tvMoney.setText("￥" + StringUtils2.formatAmount(Double.valueOf(rewardBean.getMoney())));
            tvSerialOrderNum.setText(rewardBean.getOrderNum());
            rewardRecordId = rewardBean.getRewardRecordID();
            int minutes = DateUtils.minutesSince(rewardBean.getRewardTime());
            // A minutesSince result of -1 is treated as expired. For an order made 5 minutes ago,
            // the text offers 15 minutes and the button is enabled; at 20 or more minutes the
            // button is disabled.
            if (minutes < 20 && minutes != -1) {
                tvTimeOut.setText((20 - minutes) + "分钟内未支付，订单自动取消");
                btnPay.setEnabled(true);
            } else {
                tvTimeOut.setText("订单已经超时");
                btnPay.setEnabled(false);
            }
        } else if (isFromOrder) {
            tvMoneyHint.setText("活动费用：");
            llPledge.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            tvMoney.setText("￥" + StringUtils2.formatAmount(Double.valueOf(orderInfo.getCost())));
            tvPledge.setText("￥" + StringUtils2.formatAmount(Double.valueOf(orderInfo.getDeposit())));
            tvSerialOrderNum.setText(orderInfo.getSerialOrderNum());
            serialOrderNum = orderInfo.getSerialOrderNum();
            activityId = orderInfo.getActivityID();
            rewardRecordId = orderInfo.getRewardRecordID();
            // The creation time is a string, so it is parsed to millis first, and then the same
            // 20-minute window applies.
            int minutes = DateUtils.minutesSince(DateUtils.parseToMillis(null, orderInfo.getCreateTime()));
            if (minutes < 20 && minutes != -1) {
                tvTimeOut.setText((20 - minutes) + "分钟内未支付成功，需重新报名");
                btnPay.setEnabled(true);
            } else {
                tvTimeOut.setText("订单已经超时");
                btnPay.setEnabled(false);
            }
        } else {
            if (isFromActivity) {
                tvMoneyHint.setText("活动费用：");
                llPledge.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                tvPledge.setText("￥" + StringUtils2.formatAmountText("" + pledge));
            }
            tvMoney.setText("￥" + StringUtils2.formatAmountText("" + money));
            Account account = ReaderApplication.getInstance().getAccount();
            // A new record is requested only when BaseApp.debugEnabled is set, an account with a
            // member exists and the total is above zero. Any other case ends with the error
            // message below.
            if (BaseApp.debugEnabled && account != null) {
                Account.MemberEntity member = account.getMember();
                if (member != null && (money + pledge) > 0) {
                    if (isFromNewsDetail) {
                        getPresenter().createRewardRecord(member.getUserid(), articleType, articleId, money + "");
                    }
                    if (isFromActivity) {
                        // With money 30 and pledge 50 the amount sent is "80.0", because the float
                        // sum is turned into text.
                        getPresenter().createBusinessOrder(member.getUserid(), activityId, (money + pledge) + "");
                    }
                    // The return skips the error message. If neither flag is set, no record is
                    // requested and no message is shown.
                    return;
                }
            }
            showMessage("打赏异常，请稍候重试");
        }

    }

    @Override
    public void showStatus(String status) {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadData() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    protected void setupActions() {
        // The screen registers here and unregisters in onDestroy, and the WeChat result arrives as
        // an event through this registration.
        EventBus.getDefault().register(this);
        btnPay.setOnClickListener(this::onPayClick);
        llWxpay.setOnClickListener(this::selectWxPay);
        llAlipay.setOnClickListener(this::selectAlipay);
    }

    @Override
    protected String getToolbarTitle() {
        // Sign-up payments are titled as an order, tips as a reward, and anything else as a plain
        // payment.
        return isFromActivity || isFromOrder ? "支付订单" : (isFromNewsDetail || isFromRewardList ? "打赏" : "支付");
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_detail;
    }


    protected void onCancelPay() {
        handlePayResult(false, "");
    }

    private void handlePayResult(boolean paySuccess, String sellerName) {

        // For an article tip, the outcome goes back as the activity result with paySuccess and the
        // amount as text. RESULT_OK is set even when paying failed.
        if (isFromNewsDetail) {//打赏支付结果
            Intent intent = new Intent();
            intent.putExtra("paySuccess", paySuccess);
            intent.putExtra("money", "" + money);
            setResult(Activity.RESULT_OK,intent);
        }
        if (isFromRewardList) {
            showToast("支付" + (paySuccess ? "成功" : "失败 ，请稍候重试"));
        }
        // Sign-up payments always continue to the deal detail screen, whether or not they
        // succeeded, carrying the serial order number and activity id gathered earlier.
        if (isFromActivity || isFromOrder) {
            Intent intent = new Intent(PayDetailActivity.this, DealDetailActivity.class);
            intent.putExtra("isPaySuccess", paySuccess);
            intent.putExtra("sellerName", sellerName);
            intent.putExtra("serialOrderNum", serialOrderNum);
            intent.putExtra("activityId", activityId);
            startActivity(intent);

        }

    }

    @Override
    public void showDetail(JSONObject object) {
        // A reply without orderNum is ignored, so no WeChat payment starts.
        if (object == null || !object.containsKey("orderNum")) {
            return;
        }
        this.orderNum = object.getString("orderNum");

        WXPayBean wxPayBean = buildWxPayBean(object);

        WXPayHelper helper = new WXPayHelper(this);
        helper.pay(wxPayBean);
    }

    private WXPayBean buildWxPayBean(JSONObject object) {
        WXPayBean wxPayBean = new WXPayBean();
        // Each WeChat field is copied unchanged from the reply under the same key, and timestamp
        // is read as an integer.
        wxPayBean.setAppid(object.getString("appid"));
        wxPayBean.setNoncestr(object.getString("noncestr"));
        wxPayBean.setPrepayid(object.getString("prepayid"));
        wxPayBean.setPartnerid(object.getString("partnerid"));
        wxPayBean.setSign(object.getString("sign"));
        wxPayBean.setTimestamp(object.getInteger("timestamp"));
        return wxPayBean;
    }

    @Override
    public RewardOrderPresenter createPresenter() {
        return new RewardOrderPresenter();
    }

    private void onPayClick(View view) {
        // Without a record id there is nothing to pay, so the tap is ignored.
        if (rewardRecordId == null || StringUtils2.isEmpty(rewardRecordId)) {
            return;
        }
        // The two checks are independent, while selectWxPay and selectAlipay each leave exactly
        // one box checked. Type "1" is WeChat and sends the app version code; "0" is Alipay and
        // sends an empty string.
        if (checkbox_wx.isChecked()) {
            // WeChat is requested only if it is installed. Otherwise the user is asked to install
            // or update it, and no order is created.
            if (AppEngine.INSTANCE.isWeChatInstalled(this)) {
                getPresenter().createPayOrder("1", rewardRecordId, ReaderApplication.getInstance().appVersionCode);
            } else {
                showToast("请先安装或升级微信");
            }
        }
        if (checkbox_alipay.isChecked()) {
            getPresenter().createPayOrder("0", rewardRecordId, "");
        }

    }

    private void selectWxPay(View view) {
        checkbox_alipay.setChecked(false);
        checkbox_wx.setChecked(true);
    }

    private void selectAlipay(View view) {
        checkbox_alipay.setChecked(true);
        checkbox_wx.setChecked(false);
    }


    @Override
    public void showSummary(JSONObject object) {
        // Both queryString and orderNum must be present, or no Alipay payment starts.
        if (object == null || !object.containsKey("queryString") || !object.containsKey("orderNum")) {
            return;
        }
        this.orderNum = object.getString("orderNum");
        String queryString = object.getString("queryString");
        AliPayHelper aliPayHelper = new AliPayHelper(this, this::onAlipayCallback);
        aliPayHelper.pay(queryString);
    }

    @Override
    public void showTransfer(String serialOrderNum, String rewardRecordId, Double money) {
        // A null serial number leaves the stored ids and the shown number unchanged.
        if (serialOrderNum != null) {
            this.rewardRecordId = rewardRecordId;
            this.serialOrderNum = serialOrderNum;
            tvSerialOrderNum.setText(serialOrderNum);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back counts as a failed payment, so callers still get a result or the deal
        // detail screen.
        handlePayResult(false, "");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in setupActions.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付回调
     *
     * @param event 微信支付的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWinPaySuccess(PaySuccessEvent event) {
        // Only WeChat events are handled. With a certificate id the presenter syncs the order
        // status by orderNum; without one the payment is reported as failed and the screen closes.
        if (event != null && event.getPayType().equals("wxpay")) {
            if (event.getCertificateId() != null) {
                getPresenter().syncWeChatOrderStatus(orderNum);
            } else {
                handlePayResult(false, "");
                finish();
            }
        }
        // The event is sticky, so it is removed after handling; otherwise a later registration
        // would receive the same result again.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
