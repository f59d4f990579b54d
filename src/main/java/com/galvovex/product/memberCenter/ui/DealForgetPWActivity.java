/*
 * Drives a forgot-password screen where the user enters a phone number, requests an SMS code
 * through an image-code dialog, then enters and confirms a new password. Clicks arrive in onClick;
 * submitReset validates every field and, with the SMS flag on, asks smsPresenter to verify the
 * code, whose answer in showToast leads to resetPassword. Results are turned into
 * SessionInfo.IndexHolder events posted on EventBus and handled in receivedForgetPwdEvent on the
 * main thread, which shows toasts, starts the resend countdown and re-enables the submit button.
 * EventBus registration happens in initListeners and is undone in onDestroy.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.RefreshView;
import memberview.ToastView;

import account.api.SessionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.member.ForgetPasswordPresenter;
import app.member.SmsCodeSender;

import app.util2.AppUtils;
import app.util2.EncryptUtil;
import app.util2.ImageCodeDialog;
import app.util2.TextResultCallback;
import app.util2.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RefreshView and ToastView so that presenters handed this activity can report back
 * through setRefreshing and showToast.
 */
public class DealForgetPWActivity extends BaseActivity implements RefreshView,ToastView {

    private String tag = "DealForgetPWActivity";
    /**
     * Created in onCreate and started only when a COUNTDOWN_START event is handled.
     */
    private  DealForgetPWActivity.CodeCountDownTimer countDownTimer;
    @Bind(R.id.forgetpw_phone)
    TypefaceEditText forgetpw_phone;
    @Bind(R.id.forgetpw_sms_code)
    TypefaceEditText forgetpw_sms_code;
    @Bind(R.id.forgetpw_get_sms)
    TypefaceTextViewInCircle forgetpwGetSms;
    @Bind(R.id.forgetpw_password)
    TypefaceEditText forgetpwPassword;
    @Bind(R.id.forgetpw_two_password)
    TypefaceEditText forgetpwTwoPassword;
    @Bind(R.id.forgetpwBtn)
    TypefaceTextViewInCircle forgetpwBtn;
    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;

    /**
     * Event codes carried in IndexHolder.index and matched by the switch in
     * receivedForgetPwdEvent, so each value must stay distinct; PWD_RESET_OK and PWD_RESET_FAIL
     * are also posted by setRefreshing.
     */
    private final int SERVER_ERROR = 3;
    private final int NETWORK_ERROR = 4;
    private final int EMPTY_FIELD = 5;
    private final int PHONE_FORMAT_ERROR = 6;
    private final int PWD_LENGTH_ERROR = 7;
    private final int PWD_MISMATCH = 8;
    private final int PWD_RESET_OK = 9;
    private final int PWD_RESET_FAIL = 10;
    private final int SMS_FAIL = 11;
    private final int SMS_CHECK_FAIL=15;
    private final int COUNTDOWN_START = 12;
    private final int PHONE_EMPTY = 13;
    private final int SMS_EMPTY = 14;
    private final int SMS_SENT = 16;

    private final String SERVER_ERROR_MSG = "服务器连接失败";
    private final String NETWORK_ERROR_MSG = "网络连接失败";
    private final String EMPTY_INFO_MSG = "必填信息不能为空";
    private final String PHONE_FORMAT_MSG = "手机号码格式错误";
    private final String PWD_LENGTH_MSG = "密码长度须在6~15位之间";
    private final String PWD_MISMATCH_MSG = "密码不一致";
    private final String PWD_RESET_OK_MSG = "修改密码成功,请登录";
    private final String PWD_RESET_FAIL_MSG = "修改密码失败";
    private final String SMS_FAIL_MSG = "获取验证码失败";
    private final String SMS_CHECK_FAIL_MSG = "验证码校验失败，请重新获取";
    private final String PHONE_EMPTY_MSG = "手机号码不能为空";
    private final String SMS_EMPTY_MSG = "验证码不能为空";
    private ForgetPasswordPresenter resetPresenter;
    private SmsCodeSender smsPresenter;
    /**
     * password and confirmPassword are re-read from the fields on every validatePassword call;
     * phone starts from the launch bundle and is overwritten from the phone field on each submit
     * or code request.
     */
    private String password;
    private String confirmPassword;
    private String phone;
    /**
     * When true, submitReset calls resetPassword directly and skips the SMS verification step.
     */
    private boolean isLoggedIn;

    /**
     * Filled from the two password fields at the start of every submitReset call.
     */
    public String newPassword, confirmNewPassword;

    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;
    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;
    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;
    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;

    @Override
    protected void readArguments(Bundle bundle) {
        // Bundle.getString returns null when the "phone" key is absent.
        phone = bundle.getString("phone");
    }

    @Override
    public void showToast(String result) {
        // The button is re-enabled first so a failed check lets the user submit again. Only the
        // exact string "success" continues to resetPassword; null, blank or any other text shows
        // the SMS error label.
        enableSubmitButton();
        if (!StringUtils.isBlank(result)) {
            if (result.equals("success")) {
                resetPassword();
            } else {
                error_sms.setVisibility(View.VISIBLE);
            }
        } else {
            error_sms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Maps the flag to the reset-success or reset-failure event, posts it, then closes the
        // screen in either case.
        if (refreshing) {
            EventBus.getDefault().post(new SessionInfo.IndexHolder(PWD_RESET_OK, "修改密码成功,请登录"));
        } else {
            EventBus.getDefault().post(new SessionInfo.IndexHolder(PWD_RESET_FAIL, "修改密码失败"));

        }
        finish();
    }

    @Override
    protected void initViews() {
        // smsPresenter gets this activity as its view so its results come back through showToast
        // and showSubmitResult.
        resetPresenter = new ForgetPasswordPresenter(this);
        smsPresenter = new SmsCodeSender(app);
        smsPresenter.setView(this);
    }

    @Override
    protected void initListeners() {
        // Must run before any event is posted, otherwise receivedForgetPwdEvent never sees
        // COUNTDOWN_START or the error codes.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.forgetpwBtn, R.id.forgetpw_get_sms,R.id.img_checkbox,R.id.tv_protocol_html,R.id.privacy_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpwBtn:
                submitReset();
                break;
            case R.id.forgetpw_get_sms:
                requestSmsCode();
                break;
            case R.id.img_checkbox:
                // Toggles agreementChecked and swaps the checkbox image to match; validateAll
                // refuses to submit while it is false.
                if (!agreementChecked) {
                    agreementChecked = true;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_sel);
                } else {
                    agreementChecked = false;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_nor);
                }
                break;
            //用户使用协议
            case R.id.tv_protocol_html:
                Intent it = new Intent(DealForgetPWActivity.this, LinkWebViewActivity.class);
                Bundle userbundle= new Bundle();
                userbundle.putBoolean("isScore", false);
                // Uses app.webViewUserAgent when app.statusBarHeight is 0, otherwise
                // app.currentWebUrl.
                userbundle.putString("URL", app.statusBarHeight==0? app.webViewUserAgent :app.currentWebUrl);
                userbundle.putString("title","用户使用协议");
                userbundle.putString("bottomBar", "false");
                userbundle.putString("isHasShare", "false");
                userbundle.putBoolean("isVisiTitle", true);
                it.putExtras(userbundle);
                startActivity(it);
                break;
            //隐私政策
            case R.id.privacy_text:
                Intent privacyIntent = new Intent(DealForgetPWActivity.this, LinkWebViewActivity.class);
                Bundle privacyBundle = new Bundle();
                privacyBundle.putBoolean("isScore", false);
                if (StringUtils.isBlank(app.appLanguage) && StringUtils.isBlank(app.accountName)) {//未配置隐私政策地址时使用默认地址
                    privacyBundle.putString("URL", "https://static.example/resource/privacyProtocol.html");
                } else {
                    // With at least one of them set, selectedTab 0 picks app.appLanguage and any
                    // other tab picks app.accountName.
                    privacyBundle.putString("URL", app.selectedTab==0? app.appLanguage:app.accountName);
                }
                privacyBundle.putString("title","隐私政策");
                privacyBundle.putString("bottomBar", "false");
                privacyBundle.putString("isHasShare", "false");
                privacyBundle.putBoolean("isVisiTitle", true);
                privacyIntent.putExtras(privacyBundle);
                startActivity(privacyIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews2();
        // Sixty-second countdown with one-second ticks, reused for every resend.
        countDownTimer = new  DealForgetPWActivity.CodeCountDownTimer(60*1000,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListeners.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getForgetPWSMSCodeSucessCallBack(SessionInfo.IdleState event){
        throw null;
    }

    public void disableSubmitButton() {
        // Clearing both enabled and focusable blocks a second submit while verification or the
        // reset is in flight.
        forgetpwBtn.setEnabled(false);
        forgetpwBtn.setFocusable(false);
    }

    public void enableSubmitButton() {
        forgetpwBtn.setEnabled(true);
        forgetpwBtn.setFocusable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedForgetPwdEvent(SessionInfo.IndexHolder indexHolder){
        // Runs on the main thread, so view changes here are allowed even when the event was posted
        // elsewhere.
        switch (indexHolder.index) {
            case SERVER_ERROR:
                ToastUtils.showShortToast(context,SERVER_ERROR_MSG);
                break;
            case NETWORK_ERROR:
                ToastUtils.showShortToast(context,NETWORK_ERROR_MSG);
                break;
            case EMPTY_FIELD:
                ToastUtils.showShortToast(context, EMPTY_INFO_MSG);
                break;
            case PHONE_FORMAT_ERROR:
                ToastUtils.showShortToast(context, PHONE_FORMAT_MSG);
                break;
            case PWD_LENGTH_ERROR:
                ToastUtils.showShortToast(context, PWD_LENGTH_MSG);
                break;
            case PWD_MISMATCH:
                ToastUtils.showShortToast(context, PWD_MISMATCH_MSG);
                break;
            case PWD_RESET_OK:
                ToastUtils.showShortToast(context, PWD_RESET_OK_MSG);
                break;
            case PWD_RESET_FAIL:
                ToastUtils.showShortToast(context, PWD_RESET_FAIL_MSG);
                break;
            case SMS_FAIL:
                forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color)); //按钮颜色恢复
                showToast3(SMS_FAIL_MSG);
                break;
            case SMS_CHECK_FAIL:
                forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color)); //按钮颜色恢复
                ToastUtils.showShortToast(context,SMS_CHECK_FAIL_MSG);
                break;
            case COUNTDOWN_START:
                // Locks the phone field so the number cannot change after a code was sent for it.
                forgetpw_phone.setEnabled(false);
                countDownTimer.start();
                break;
            case PHONE_EMPTY:
                ToastUtils.showShortToast(context,PHONE_EMPTY_MSG);
                break;
            case SMS_EMPTY:
                ToastUtils.showShortToast(context,SMS_EMPTY_MSG);
                break;

            case SMS_SENT:
                ToastUtils.showShortToast(context,"验证码已发送");
            default:
                break;
        }
        // Runs after every code, including success and countdown events, so the submit button
        // always ends up enabled.
        enableSubmitButton();
    }

    @Override
    public void showSubmitResult(boolean isSuccess, String msg) {
        // Handles the result of sending an SMS code. A success with a non-blank msg greys the
        // button, closes the image-code dialog, posts the countdown and sent events and stamps
        // AppUtils.lastCheckTime; a success with a blank msg posts SMS_FAIL.
        if (isSuccess) {
            if (!StringUtils.isBlank(msg)) {
                forgetpwGetSms.setTextColor(getResources().getColor(R.color.text_color_999)); //按钮置灰
                ImageCodeDialog.dismissDialog();
                EventBus.getDefault().post(new SessionInfo.IndexHolder(COUNTDOWN_START, ""));
                EventBus.getDefault().post(new SessionInfo.IndexHolder(SMS_SENT,"验证码已发送"));
                // Stamps the send time that validateAll checks through AppUtils.isRecentlyChecked
                // before allowing a submit.
                AppUtils.lastCheckTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(new SessionInfo.IndexHolder(SMS_FAIL, "获取验证码失败"));
            }
        } else {
            // A failed send shows msg as is, except that "验证失败!" is swapped for a message about a
            // wrongly entered code.
            if(msg.equals("验证失败!")){
                ToastUtils.showShortToast(this,"验证码输入有误");
            }else{
                ToastUtils.showShortToast(this,msg);
            }

        }
    }
    /**
     * Turns the SMS button into a countdown label and makes it unclickable until the timer ends.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            forgetpwGetSms.setClickable(false);
            // Whole seconds are cut off, so 59500 ms left shows "59s".
            forgetpwGetSms.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and theme colour so another code can be requested.
            forgetpwGetSms.setText("获取");
            forgetpwGetSms.setClickable(true);
            forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }
    private void showToast3(String msg) {
        ToastUtils.showShortToast(context,msg);
    }

    /**
     * 验证手机号码格式
     *
     * @return
     */
    private boolean validatePhone() {
        // Passes only for non-empty text that AppUtils.isPhoneNumber accepts, and shows or hides
        // the phone error label to match.
        if (!forgetpw_phone.getText().toString().equals("") && AppUtils.isPhoneNumber(forgetpw_phone.getText().toString())) {
            error_phone.setVisibility(View.GONE);
            return true;
        } else {
            error_phone.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * 验证密码
     *
     * @return
     */
    private boolean validatePassword() {
        password = forgetpwPassword.getText().toString();
        confirmPassword = forgetpwTwoPassword.getText().toString();
        // An empty password shows the password error at once and returns without checking the
        // confirmation.
        if (password.equals("")) {
            error_pwd.setVisibility(View.VISIBLE);
            forgetpwBtn.setClickable(true);
            forgetpwBtn.setFocusable(true);
            return false;
        } else {
            error_pwd.setVisibility(View.GONE);
        }
        // Length 6 to 20 inclusive plus AppUtils.isValidPassword; a 5-character password fails
        // here, while a valid 8-character one with a different confirmation shows only the rewrite
        // error.
        if (password.length() >= 6 && password.length() <= 20 && AppUtils.isValidPassword(password)) {
            error_pwd.setVisibility(View.GONE);
            if (password.equals(confirmPassword)) {
                error_pwd_rewrite.setVisibility(View.GONE);
                return true;
            } else {
                forgetpwBtn.setClickable(true);
                forgetpwBtn.setFocusable(true);
                error_pwd_rewrite.setVisibility(View.VISIBLE);
            }
        } else {
            forgetpwBtn.setClickable(true);
            forgetpwBtn.setFocusable(true);
            error_pwd.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * 验证码校验
     *
     * @return
     */
    private boolean validateSmsCode() {
        // Checks only that a code was typed; the code itself is checked by
        // smsPresenter.verifySmsCode in submitReset.
        if (!forgetpw_sms_code.getText().toString().equals("")) {
            error_sms.setVisibility(View.GONE);
            return true;
        } else {
            error_sms.setVisibility(View.VISIBLE);
            return false;
        }
    }
    /**
     * Starts false on every launch, so the user must tick the box before each reset.
     */
    private boolean agreementChecked = false;
    @Bind(R.id.img_checkbox) ImageView imgCheckbox;
    /**
     * 提交所有验证结果，设置错误提示信息
     *
     * @return
     */
    private boolean validateAll() {
        // All three validators run without short-circuiting so every error label is updated in one
        // pass.
        boolean isValidPhone = validatePhone();
        boolean isSmsValid = validateSmsCode();
        boolean isPwdValid = validatePassword();
        if (!(isValidPhone && isSmsValid && isPwdValid)) {
            return false;
        } else {
            // With the SMS flag on, a code sent too long ago, as judged by
            // AppUtils.isRecentlyChecked, is rejected before the agreement check.
            if (ReaderApplication.aliyunSmsCodeEnabled && !AppUtils.isRecentlyChecked()) {  //验证时间
                ToastUtils.showShortToast(context,"验证码已失效,请重新获取!");
                return false;
            }
            if (!agreementChecked) {
                ToastUtils.showShortToast(context,"请勾选用户协议和隐私政策");
                return false;
            }
            return true;
        }
    }

    private void submitReset() {
        newPassword = forgetpwPassword.getText().toString();
        confirmNewPassword = forgetpwTwoPassword.getText().toString();
        phone = forgetpw_phone.getText().toString();
        String code = forgetpw_sms_code.getText().toString();
        // The button is disabled only after validation passes, so a rejected form leaves it
        // usable.
        if (validateAll()) {
            disableSubmitButton();
            if (isLoggedIn) {
                resetPassword();
            } else {
                if (ReaderApplication.aliyunSmsCodeEnabled) {
                    // The reset itself only starts after showToast receives "success" from this
                    // verification.
                    smsPresenter.verifySmsCode(phone, code);
                } else {
                    // With the SMS flag off, nothing is sent and the button is simply enabled
                    // again.
                    enableSubmitButton();
                }
            }
        }
    }

    private void resetPassword() {
        // Sends the phone and encrypted password along with ReaderApplication.versionName.
        resetPresenter.forgetPassword(buildResetParams(), ReaderApplication.versionName);
    }

    private LinkedHashMap buildResetParams() {
        // LinkedHashMap keeps phone before password in insertion order. Both values are read fresh
        // from the fields, and only the password is passed through EncryptUtil.encrypt.
        LinkedHashMap map = new LinkedHashMap<String, String>();
        String encryptWord = EncryptUtil.encrypt(forgetpwPassword.getText().toString());
        map.put("phone", forgetpw_phone.getText().toString());
        map.put("password", encryptWord);
        return map;
    }

    private void requestSmsCode() {
        phone = forgetpw_phone.getText().toString();
        // A blank or badly formatted number only gets a toast. The image-code dialog opens only
        // when the SMS flag is on, and its callback sends the phone together with the text the
        // dialog returns.
        if (StringUtils.isBlank(phone)) {
            showToast3(PHONE_EMPTY_MSG);
        } else if (!AppUtils.isPhoneNumber(phone)) {
            showToast3("手机号码格式不正确");
        } else {
            if (ReaderApplication.aliyunSmsCodeEnabled) {
                ImageCodeDialog.showImageCodeDialog(this, phone, new TextResultCallback() {
                    @Override
                    public void onResult(String data) {
                        smsPresenter.sendSmsCode(phone,data);
                    }
                });
            }
        }
    }

    private void initViews2() {
    }
    /**
     * Base-class hooks supply the layout resource, keep the system UI visible and show a title bar
     * with the screen title.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.forgetpdactivity;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }
}
