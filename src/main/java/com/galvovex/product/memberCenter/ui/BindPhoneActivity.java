/*
 * Lets the member bind, rebind or unbind a phone number, gated by an SMS code. The get-code tap
 * validates the number and, when aliyunSmsCodeEnabled is set, shows an image-code dialog whose
 * result goes to smsPresenter. A reported send then posts EventBus CodeHolder events back to this
 * screen, which start a 60-second countdown and show toasts. The confirm tap validates both
 * fields, then either asks smsPresenter to verify the code or calls bindPresenter directly.
 * Outcomes arrive through the ResultView and ToastView callbacks. EventBus registration runs from
 * initListeners to onDestroy, so the subscriber methods only fire in that span.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AppEngine;
import app.member.PhoneBindPresenter;
import app.member.SmsCodeSender;
import app.util2.AppUtils;
import app.util2.ImageCodeDialog;
import app.util2.TextResultCallback;
import app.util2.ToastUtils;

import account.api.SessionInfo;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import memberview.ResultView;
import memberview.ToastView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both presenters get this activity as their view in initViews, so their results come back through
 * showResult, showSubmitResult and showToast.
 */
public class BindPhoneActivity extends BaseActivity implements ResultView, ToastView {

    /**
     * These fields are filled by the generated ViewBinder; they are null before bind and after
     * unbind.
     */
    @Bind(R.id.bind_phone)
    EditText bindPhone;
    @Bind(R.id.bind_sms_code)
    EditText binSmsCode;
    @Bind(R.id.bind_get_sms)
    TypefaceTextViewInCircle getSms;
    @Bind(R.id.bind_ok)
    TypefaceTextViewInCircle bindOk;
    @Bind(R.id.rl_register_protocal)
    LinearLayout protocal;
    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;
    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;

    /**
     * Sends the bind and unbind requests; constructed with this activity in initViews.
     */
    private PhoneBindPresenter bindPresenter;

    private SmsCodeSender smsPresenter;


    /**
     * Starts from the "phone" argument. A get-code tap overwrites it with the typed text, and
     * onResume overwrites it with the account's stored phone. It is the number passed to
     * verifySmsCode, and it decides the unbind wording in getTitleText and showResult.
     */
    private String phone;
    private CountDownSmsTimer countDownTimer; //用于获取验证码60秒倒计时
    private final int smsCodeLength = 6;

    /**
     * These codes travel in CodeHolder events and are matched in receivedBindPhoneEvent; code 15
     * is written there as a literal for the code-sent toast.
     */
    private final int eventCountdown = 12;
    private final int eventGetSmsFailed = 11;
    private final int eventPhoneEmpty = 13;
    private final String getSmsFailedMsg = "获取验证码失败";
    private final String smsErrorMsg = "短信验证码错误";
    private final String phoneEmptyMsg = "手机号码不能为空";
    private final String phoneFormatMsg = "手机号码格式错误";
    private final int eventSuccess = 9;
    private final int eventFailed = 10;
    private final int eventSmsError = 14;
    private final String smsCodeEmptyMsg = "验证码不能为空";
    private final String bindSuccessMsg = "修改手机号成功,请登录";
    private final String unbindFailedMsg = "修改手机号失败";
    /**
     * Stays empty until getTitleText runs; showResult compares it with "解除绑定" to pick the success
     * message.
     */
    private String buttonText = "";
    /**
     * isThirdLogin and isUntying come only from readArguments; isBindMode chooses in onBindClick
     * between calling bindPresenter directly and verifying the SMS code first.
     */
    private boolean isBindMode, isThirdLogin, isUntying;
    /**
     * Set only by the confirm button of the phone-bound dialog, so that showResult reports a
     * rebind rather than a plain bind.
     */
    boolean isRebinding = false;

    private void showToast2(String msg) {
        ToastUtils.showShortToast(context, msg);
    }


    /**
     * If validation fails, nothing is sent. In bind mode, an account that already has a phone
     * unbinds when isUntying is true, and every other case submits a new bind. Otherwise the code
     * is verified against the stored phone field, not re-read text, and only when
     * aliyunSmsCodeEnabled is set; with that flag off the tap does nothing further.
     */
    private void onBindClick() {
        String smsCode = binSmsCode.getText().toString();

        if (this.validateInput()) {
            if (isBindMode) {
                if (!StringUtils.isBlank(account.getMember().getPhone()) && isUntying) { //如果已经绑定过手机就要解绑 或者 解绑换绑
                    unbindPhone();
                } else {
                    submitNewPhoneBind();
                }
            } else {
                if (ReaderApplication.aliyunSmsCodeEnabled)
                    smsPresenter.verifySmsCode(phone, smsCode);

            }

        }

    }

    private void submitNewPhoneBind() {
        // The bind is sent with isDirectBind "false"; a phone_is_bound reply leads through
        // showResult to the dialog, which resends with "true".
        bindPresenter.bindPhone(this.buildBindParams(), ReaderApplication.versionName);
    }

    private boolean validatePhone() {
        // The empty check runs first; the error label's visibility is updated on every call as a
        // side effect.
        if (!bindPhone.getText().toString().equals("") && AppUtils.isPhoneNumber(bindPhone.getText().toString())) {
            error_phone.setVisibility(View.GONE);
            return true;
        } else {
            error_phone.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Both validators run before the combined test, so both error labels refresh even when the
     * phone is already invalid.
     */
    private boolean validateInput() {
        boolean isPhoneValid = this.validatePhone();
        boolean isSmsCodeValid = this.validateSmsCode();

        if (!isPhoneValid || !isSmsCodeValid)
            return false;
        // This also rejects a code when the freshness check fails; lastCheckTime is stamped in
        // showSubmitResult when a code is reported sent.
        if (ReaderApplication.aliyunSmsCodeEnabled && !AppUtils.isRecentlyChecked()) {
            ToastUtils.showShortToast(context, "验证码已失效,请重新获取!");
            return false;
        }
        return true;
    }

    private boolean validateSmsCode() {
        // Only emptiness is checked here; the code's length is not.
        if (!binSmsCode.getText().toString().equals("")) {
            error_sms.setVisibility(View.GONE);
            return true;
        } else {
            error_sms.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * LinkedHashMap keeps keys in insertion order, so the request parameters go out in the order
     * they are put; siteid becomes a string by concatenation with "".
     */
    private LinkedHashMap buildBindParams() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("newPhone", bindPhone.getText().toString());
        linkedHashMap.put("uid", account.getMember().getUid());
        linkedHashMap.put("siteid", BaseApp.counter + "");
        linkedHashMap.put("isDirectBind", "false");
        return linkedHashMap;
    }

    /**
     * Unbinding sends the number under "phone" rather than "newPhone", and sends no uid.
     */
    private LinkedHashMap buildUnbindParams() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("phone", bindPhone.getText().toString());
        linkedHashMap.put("siteid", BaseApp.counter + "");
        return linkedHashMap;
    }

    /**
     * 弹出dialog提示手机号已绑定账号，点击解绑直接绑定到当前账号
     * @param msg 提示信息
     */

    private void showPhoneBoundDialog(String msg) {
        // The nickname-change layout is reused here. Its title carries msg, and the text field is
        // set INVISIBLE, so it keeps its space in the layout.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_personal_change_nick, false).show();
        View rl_dialog = dialog.getCustomView();
        TypefaceEditText et_nick = (TypefaceEditText) rl_dialog.findViewById(R.id.et_nick);
        TextView tv_nick_title = (TextView) rl_dialog.findViewById(R.id.title);
        tv_nick_title.setText(msg);
        tv_nick_title.setTextColor(Color.parseColor("#000000"));
        tv_nick_title.setTextSize(18);
        et_nick.setVisibility(View.INVISIBLE);
        TypefaceTextView tv_cancel = (TypefaceTextView) rl_dialog.findViewById(R.id.tv_cancel);
        TypefaceTextView tv_ok = (TypefaceTextView) rl_dialog.findViewById(R.id.tv_ok);
        tv_ok.setText("解绑");
        tv_cancel.setText("取消");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request so that a later successful showResult picks
                // the rebind message.
                isRebinding = true;

                // These match buildBindParams except that isDirectBind is "true", asking to move
                // the number to the current account.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("newPhone", bindPhone.getText().toString());
                linkedHashMap.put("uid", account.getMember().getUid());
                linkedHashMap.put("siteid", BaseApp.counter + "");
                linkedHashMap.put("isDirectBind", "true");
                bindPresenter.bindPhone(linkedHashMap, app.versionName);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes both the dialog and the whole screen, but only while the dialog is
                // still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }

    private void unbindPhone() {
        bindPresenter.unBindPhone(this.buildUnbindParams(), ReaderApplication.versionName);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A null bundle leaves phone null and both flags false.
        if (bundle != null) {
            phone = bundle.getString("phone");
            isThirdLogin = bundle.getBoolean("isthirdlogin", false);
            isUntying = bundle.getBoolean("isUntying", false);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.setting_phone_update;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected void initViews() {
        // The countdown timer is created here but runs only when an eventCountdown event arrives.
        bindPresenter = new PhoneBindPresenter(this);
        smsPresenter = new SmsCodeSender(app);
        smsPresenter.setView(this);
        this.initEmpty();
        /**
         * 初始化定时器，参数为：总时间，间隔时间。
         */
        countDownTimer = new CountDownSmsTimer(1000 * 60, 1000);



    }

    @Override
    protected void initListeners() {
        // Registration pairs with unregister in onDestroy. A third-party account that already has
        // a phone gets the "解绑" label and a locked phone field, so the number cannot be edited.
        EventBus.getDefault().register(this);
        if (account == null) {
            account = app.getAccount();
        }
        if (account.getIsThirdPartyLogin()) {
            if (!StringUtils.isBlank(account.getMember().getPhone())) {
                bindOk.setText("解绑");
                bindPhone.setEnabled(false);
            } else bindOk.setText("确定");
        } else bindOk.setText("确定");
    }

    @Override
    public void showToast(String msg) {
        // A blank message or anything other than "success" shows the SMS error label. "success"
        // repeats the bind-mode branch of onBindClick: unbind when the account has a phone and
        // isUntying is true, bind otherwise.
        if (StringUtils.isBlank(msg))
            error_sms.setVisibility(View.VISIBLE);
        else if (msg.equals("success")) {
            if (!StringUtils.isBlank(account.getMember().getPhone()) && isUntying) {
                unbindPhone();
            } else
                submitNewPhoneBind();
        } else
            error_sms.setVisibility(View.VISIBLE);

    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected String getTitleText() {

        // Besides returning the title, this sets buttonText, which showResult relies on later.
        if (isThirdLogin && !StringUtils.isBlank(phone)) {
            buttonText = "解除绑定";
            return "解除绑定";
        } else {
            buttonText = "绑定手机";
            return "绑定手机";
        }
    }


    @Override
    public void showResult(boolean isSuccessful, String info) {
        if (isSuccessful) {
            // The FIRST_BIND task is submitted only for a third-party login whose reloaded account
            // now has a phone, and only when not untying.
            if (loadAccount() != null && loadAccount().getMember() != null && isThirdLogin && !StringUtils.isBlank(loadAccount().getMember().getPhone()) && !isUntying) {//第三方首次绑定手机
                AppEngine.INSTANCE.getTaskSubmitUtil().submit(this, TaskSubmitUtil.TaskType.FIRST_BIND);
            }
            // Message priority is rebind, then unbind by the title, then plain bind; the screen
            // finishes after posting.
            if (isRebinding) {
                EventBus.getDefault().post(new SessionInfo.CodeHolder(eventSuccess, "解绑完成，重新绑定成功！"));
            } else if (buttonText.equals("解除绑定")) {
                EventBus.getDefault().post(new SessionInfo.CodeHolder(eventSuccess, "解绑成功"));
            } else
                EventBus.getDefault().post(new SessionInfo.CodeHolder(eventSuccess, "绑定成功"));
            finish();
        } else {
            // A blank failure posts nothing. Otherwise info is parsed as JSON: for example
            // {"code":0,"msg":"phone_is_bound","error":text}, and the dialog shows text and
            // returns early. Non-JSON info prints the exception and falls through to the generic
            // event.
            if (!StringUtils.isBlank(info)) {
                String msgCode="";
                try {
                    JSONObject object=new JSONObject(info);
                    if(object.has("code")){
                        int code=object.optInt("code");
                        String msg=object.optString("msg");
                        if(code==0
                                &&msg.equals("phone_is_bound")) {
                            msgCode=object.optString("error");
                            showPhoneBoundDialog(msgCode);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With a third-party login and a phone argument, the failure is worded as an
                // unbind failure; any other failure posts eventFailed carrying the raw info.
                if (isThirdLogin && !StringUtils.isBlank(phone)) {
                    EventBus.getDefault().post(new SessionInfo.CodeHolder(eventSuccess, "解绑失败"));
                } else
                    EventBus.getDefault().post(new SessionInfo.CodeHolder(eventFailed, info));
            }
        }
    }

    @Override
    public void showSubmitResult(boolean isSuccessful, String info) {
        // A send counts only when info is non-empty. The button is greyed and disabled, the image
        // dialog is closed, the countdown and code-15 events are posted, and the send time is
        // stamped for validateInput.
        if (isSuccessful) {//完成了服务器短信验证码发送
            if (!StringUtils.isBlank(info)) {
                getSms.setTextColor(getResources().getColor(R.color.text_color_999));
                getSms.setClickable(false);
                ImageCodeDialog.dismissDialog();

                EventBus.getDefault().post(new SessionInfo.CodeHolder(eventCountdown, ""));
                EventBus.getDefault().post(new SessionInfo.CodeHolder(15, "验证码已发送"));
                AppUtils.lastCheckTime = System.currentTimeMillis();

            } else {
                // An empty info goes through eventGetSmsFailed, which makes the button clickable
                // again.
                EventBus.getDefault().post(new SessionInfo.CodeHolder(eventGetSmsFailed, getSmsFailedMsg));
            }
        } else {//服务器短信发送出现错误
            // This one server text is swapped for a different toast; any other error is shown as
            // received.
            if (info.equals("验证失败!")) {
                ToastUtils.showShortToast(this, "验证码输入有误");
            }else {
                ToastUtils.showShortToast(this, info);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getbindPhoneSMSCodeSucessCallBack(SessionInfo.ReadyState state) {
        throw null;
    }




    @OnClick({R.id.bind_get_sms, R.id.bind_ok, R.id.rl_register_protocal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_get_sms:
                // The typed number is captured before validation, so even an invalid entry
                // replaces phone.
                phone = bindPhone.getText().toString();
                if (AppUtils.isPhoneNumber(phone)) {
                    // The field is locked after a valid number, so the code is requested for a
                    // number that can no longer change.
                    bindPhone.setEnabled(false);
                    if (ReaderApplication.aliyunSmsCodeEnabled) {
                        ImageCodeDialog.showImageCodeDialog(this, phone, new TextResultCallback() {
                            @Override
                            public void onResult(String result) {
                                // The text entered in the image-code dialog is sent along with the
                                // number to request the SMS.
                                smsPresenter.sendSmsCode(phone, result);
                            }
                        });
                    }

                } else {

                    ToastUtils.showShortToast(context, phoneFormatMsg);
                }
                break;
            case R.id.bind_ok:
                //UI:提示验证码是否正确
                this.onBindClick();
                break;
            case R.id.rl_register_protocal:
                // All bundle values except isScore are strings, including "false" for bottomBar
                // and isHasShare.
                Intent protocolIntent = new Intent(BindPhoneActivity.this, LinkWebViewActivity.class);
                Bundle protocolBundle = new Bundle();
                protocolBundle.putBoolean("isScore", false);
                protocolBundle.putString("URL",app.statusBarHeight==0?app.webViewUserAgent:app.currentWebUrl);
                protocolBundle.putString("title", "用户协议");
                protocolBundle.putString("bottomBar", "false");
                protocolBundle.putString("isHasShare","false");
                protocolIntent.putExtras(protocolBundle);
                startActivity(protocolIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after destroy keeps posted events from reaching the dead activity's views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新获取账户，当前phone不为空时展示在edittext中
        account = loadAccount();
        if (account != null && !StringUtils.isBlank(account.getMember().getPhone())) {
            this.phone = account.getMember().getPhone();
            bindPhone.setText(this.phone);
        }
    }

    private void initEmpty() {
    }

    // 定时器,60s倒计时
    private class CountDownSmsTimer extends CountDownTimer {

        /**
         * 参数依次为总时长,和计时的时间间隔
         */
        public CountDownSmsTimer(long millisInFuture, long countDownInterval) {
            // Built in initViews with 60000 ms total and ticks every 1000 ms.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button after the countdown: label, clickable state and theme colour.
            getSms.setText("获取");
            getSms.setClickable(true);
            getSms.setTextColor(getResources().getColor(R.color.theme_color));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSms.setClickable(false);
            // The seconds label uses integer division, so for example 59500 ms remaining shows
            // "59s".
            getSms.setText((millisUntilFinished / 1000) + "s");
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    //处理EventBus中的消息，在主线程执行
    public void receivedBindPhoneEvent(SessionInfo.CodeHolder code) {
        // These cases compile as switch labels only because the event fields are final and set to
        // constant literals; dropping final breaks this switch.
        switch (code.code) {
            case 15:
                ToastUtils.showShortToast(context, SessionInfo.sessionToken);
                break;
            case eventCountdown:
                countDownTimer.start();
                break;
            case eventSuccess:
                ToastUtils.showShortToast(context, SessionInfo.sessionToken);
                break;
            case eventGetSmsFailed:
                // This undoes the greying done in showSubmitResult so the user can request another
                // code.
                getSms.setClickable(true);
                getSms.setTextColor(getResources().getColor(R.color.theme_color));
                showToast2(getSmsFailedMsg);
                break;
            case eventFailed:
                ToastUtils.showShortToast(context, SessionInfo.sessionToken);
                break;
            case eventPhoneEmpty:
                ToastUtils.showShortToast(context, phoneEmptyMsg);
                break;
            case eventSmsError:
                error_sms.setVisibility(View.VISIBLE);
                break;

        }
    }


}
