/*
 * Collects a phone number, an SMS code and a password entered twice, checks them locally, then
 * registers the account through RegisterPresenter. To get a code, the user fills in an image-code
 * dialog and SmsCodeSender sends the request. A successful send handled in showSubmitResult stamps
 * AppUtils.lastCheckTime and posts events that start a 60-second countdown on the get-code button.
 * Pressing register runs checkAllParams, then asks SmsCodeSender to verify the code, and an answer
 * of exactly "success" in showToast calls doRegister. Status messages travel as
 * SessionInfo.TypeHolder events on EventBus and come back to receivedRegistEvent on the main
 * thread, so registration in initListeners and unregistration in onDestroy bracket all of them.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.AccountInfoView;
import memberview.ToastView;
import memberview.UserView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import app.member.RegisterPresenter;
import app.member.SmsCodeSender;
import app.member.SocialLoginPresenter;
import app.util2.AppUtils;
import app.util2.EncryptUtil;
import app.util2.ImageCodeDialog;
import app.util2.TextResultCallback;
import app.util2.ToastUtils;

import account.api.SessionInfo;

import app.account.AppEngine;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewRegisterActivity2 extends BaseActivity implements UserView, AccountInfoView, ToastView {
    @Bind(R.id.edt_regist_pwd_one)
    EditText edtRegistPwdOne;
    @Bind(R.id.edt_regist_pwd_two)
    EditText edtRegistPwdTwo;
    @Bind(R.id.btn_regist2)
    TypefaceTextViewInCircle btnRegist2;
    @Bind(R.id.regist_phone)
    EditText registPhone;
    @Bind(R.id.register_sms_code)
    EditText registerSmsCode;
    @Bind(R.id.register_username)
    EditText registerUsername;
    @Bind(R.id.register_nickname)
    EditText registerNickname;
    @Bind(R.id.register_region)
    EditText registerRegion;
    @Bind(R.id.register_org)
    EditText registerOrg;
    @Bind(R.id.register_position)
    EditText registerPosition;
    @Bind(R.id.regist_get_sms)
    TypefaceTextViewInCircle registGetSms;
    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;
    @Bind(R.id.btn_login)
    TextView btn_login;
    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;
    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;
    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;
    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;
    @Bind(R.id.rl_register_protocal)
    LinearLayout protocal;
    @Bind(R.id.privacy_text)
    TextView privacyText;
    @Bind(R.id.tv_protocol_html)
    TextView tvProtocolHtml;
    @Bind(R.id.img_checkbox)
    ImageView imgCheckbox;

    /**
     * Created in initViews with this activity passed as its view.
     */
    private RegisterPresenter presenter;
    private SocialLoginPresenter socialLoginPresenter;
    private MaterialDialog loadingDialog;
    /**
     * Both fields are refilled from the two password inputs every time checkParam1 runs.
     */
    public String mobile_pwd;
    public String repassword;
    /**
     * Encrypted form of the first password, recomputed by packToMap on each register attempt.
     */
    private String encrPass;
    private final String TAG = "NewRegisterActivity2";

    /**
     * Type codes carried by SessionInfo.TypeHolder events. receivedRegistEvent uses them as case
     * labels, so they must stay distinct and stay initialised inline as compile-time constants.
     */
    private final int REGISTER_FAILED = 3;
    private final int REGISTER_ERROR = 4;
    private final int REGISTER_NO_INPUT = 5;
    private final int REGISTER_PHONE_INPUT_ERROR = 6;
    private final int REGISTER_PASSWD_LENGTH_ERROR = 7;
    private final int REGISTER_PASSWD_INPUT_ERROR = 8;
    private final int REGISTER_SUCCESS = 9;
    private final int REGISTER_FAILED_EXIST = 10;
    private final int LOGIN_SUCCESS = 11;
    private final int LOGIN_FAILED = 12;
    private final int REGISTER_SEND_CODE = 13;
    private final int REGISTER_SMS_CODE_ERROR = 14;
    private final int GET_SMS_FAILED = 44;
    private final int SMS_SENT = 15;
    private final int SMS_CODE_EMPTY = 16;
    private final int PHONE_EMPTY = 17;

    /**
     * Toast texts paired with the codes above and shown by receivedRegistEvent.
     */
    private final String REGISTER_FAILED_CONTENT = "服务器连接失败";
    private final String REGISTER_ERROR_CONTENT = "网络连接失败";
    private final String REGISTER_NO_INPUT_CONTENT = "必填信息不能为空";
    private final String REGISTER_PHONE_INPUT_ERROR_CONTENT = "手机号码格式错误";
    private final String PHONE_EMPTY_CONTENT = "手机号码不能为空";
    private final String REGISTER_PASSWD_LENGTH_ERROR_CONTENT = "密码长度须在6~15位之间";
    private final String REGISTER_PASSWD_INPUT_ERROR_CONTENT = "两次密码不相同，请重新输入";
    private final String REGISTER_SUCCESS_CONTENT = "注册成功";
    private final String REGISTER_FAILED_EXIST_CONTENT = "注册失败";
    private final String LOGIN_SUCCESS_CONTENT = "登录成功";
    private final String LOGIN_FAILED_CONTENT = "登录失败，请重新登录";
    private final String REGISTER_SEND_CONTENT = "获取验证码失败";
    private final String SMS_ERROR_CONTENT = "短信验证码错误";
    private final String SEND_CODE_SUCCESS = "验证码已发送";
    private final String SMS_CODE_EMPTY_CONTENT = "短信验证码不能为空";


    /**
     * Starts as the "phone" argument. It is overwritten from registPhone when a code is requested
     * and when register is pressed, and packToMap sends whatever value it holds last.
     */
    private String phone;

    private SmsCountDownTimer smsCountDownTimer;

    private Bundle arguments;
    private SharedPreferences share = null;
    /**
     * State of the agreement checkbox, toggled by img_checkbox clicks. checkAllParams refuses to
     * go on while it is false.
     */
    private boolean isChecked = false;
    private SmsCodeSender smsCodeSender;
    /**
     * When true, pressing register skips code verification and calls doRegister directly.
     */
    private boolean isSmsCodeVerified;


    @Override
    protected void readArguments(Bundle bundle) {
        // Kept for initViews, which reads the "phone" entry from it.
        arguments = bundle;
    }

    @Override
    protected void initViews() {
        phone = arguments.getString("phone");
        share = getSharedPreferences("user_info", MODE_PRIVATE);
        presenter = new RegisterPresenter(this);
        socialLoginPresenter = new SocialLoginPresenter(this);
        socialLoginPresenter.start();
        // SmsCodeSender gets this activity as its view, so its results come back through this
        // activity's callbacks.
        smsCodeSender = new SmsCodeSender(app);
        smsCodeSender.setView(this);
    }

    @Override
    protected void initListeners() {
        // Without this registration, receivedRegistEvent and registSucessCallBack never run and
        // the events this class posts to itself show nothing. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Html.fromHtml with u tags underlines the login link text.
        btn_login.setText(Html.fromHtml("<u>" +
                "登录" +
                "</u>"));
    }

    private void initFields() {
    }


    /**
     * Any SessionInfo.StopState posted on the bus closes this screen, and it is delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(SessionInfo.StopState finishHolder) {
        finish();
    }

    /**
     * Checks the password rules in order and returns false at the first one that fails, after
     * showing that rule's error view and making the register button clickable again. The rules
     * are: not empty, length 6 to 20 inclusive and accepted by AppUtils.isValidPassword, then
     * equal to the repeat. For example, "abc12" fails on length. "abc123" repeated as "abc124"
     * passes the first two rules but shows error_pwd_rewrite.
     */
    private boolean checkParam1() {
        mobile_pwd = edtRegistPwdOne.getText().toString();
        repassword = edtRegistPwdTwo.getText().toString();
        if (mobile_pwd.equals("")) {
            error_pwd.setVisibility(View.VISIBLE);
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            return false;
        } else {
            // Each error view is hidden as soon as its own rule passes, so fixing one field clears
            // its message on the next press.
            error_pwd.setVisibility(View.GONE);
        }

        if (mobile_pwd.length() < 6 || mobile_pwd.length() > 20 || !AppUtils.isValidPassword(mobile_pwd)) {
            error_pwd.setVisibility(View.VISIBLE);
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            return false;
        } else {
            error_pwd.setVisibility(View.GONE);
        }

        if (!mobile_pwd.equals(repassword)) {
            error_pwd_rewrite.setVisibility(View.VISIBLE);
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            return false;
        } else {
            error_pwd_rewrite.setVisibility(View.GONE);
        }

        return true;
    }

    private boolean checkPhone() {
        // An empty string or text rejected by AppUtils.isPhoneNumber shows error_phone. On success
        // the error view is hidden so an earlier error disappears.
        if (registPhone.getText().toString().equals("") || !AppUtils.isPhoneNumber(registPhone.getText().toString())) {
            error_phone.setVisibility(View.VISIBLE);
            return false;
        }
        error_phone.setVisibility(View.GONE);
        return true;
    }

    private boolean checkAllParams() {
        // All three checks run before the results are combined, with no short-circuit. That way
        // one press updates every field's error view, not just the first failing one.
        boolean isPhoneValid = checkPhone();
        boolean isSmsValid = checkSmsCode();
        boolean isPasswordValid = checkParam1();

        if (isPhoneValid && isSmsValid && isPasswordValid){
            // With the SMS flag on, a typed code is refused when AppUtils.isRecentlyChecked returns
            // false. AppUtils.lastCheckTime is stamped in showSubmitResult when a send succeeds.
            if(ReaderApplication.aliyunSmsCodeEnabled && !AppUtils.isRecentlyChecked()){
                ToastUtils.showShortToast(context,"验证码已失效,请重新获取!");
                return false;
            }

            // Reached only when the fields are valid, so the agreement toast never hides a field
            // error.
            if(!isChecked) {
                ToastUtils.showShortToast(context,"请勾选用户协议和隐私政策");
                return false;
            }else {
                return true;
            }
        }else {
            return false;
        }

    }


    private boolean checkSmsCode() {
        // Only an empty string fails here. A code made only of whitespace passes this check but is
        // rejected later in onClick by StringUtils.isBlank.
        if (registerSmsCode.getText().toString().equals("")) {
            error_sms.setVisibility(View.VISIBLE);
            return false;
        }
        error_sms.setVisibility(View.GONE);
        return true;
    }

    private void dismissLoadingDialog() {
        // The reference is cleared after dismissal so the next showLoadingDialog builds a fresh
        // dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Builds the register request in a LinkedHashMap, which keeps insertion order: phone,
     * password, siteid, isUnBind. The password is read again from the first password field rather
     * than taken from mobile_pwd. siteid comes from BaseApp.counter, and isUnBind is always "1".
     */
    private LinkedHashMap<String, String> packToMap() {
        encrPass = EncryptUtil.encrypt(edtRegistPwdOne.getText().toString());
        LinkedHashMap<String, String> localLinkedHashMap = new LinkedHashMap<String, String>();
        localLinkedHashMap.put("phone", StringUtils.StringToString(phone));
        localLinkedHashMap.put("password", encrPass);
        localLinkedHashMap.put("siteid", String.valueOf(BaseApp.counter));
        localLinkedHashMap.put("isUnBind", "1");

        return localLinkedHashMap;
    }

    private void doRegister() {
        // packToMap runs on every attempt, so the request always reflects the current phone and
        // password.
        LinkedHashMap<String, String> registButtonContent = packToMap();
        presenter.register(registButtonContent, ReaderApplication.versionName);
    }

    private void showLoadingDialog(String msg) {
        // A dialog is built only when none is referenced, so repeated calls do not stack dialogs.
        // It cannot be cancelled and shows indeterminate progress.
        if (loadingDialog == null)
            loadingDialog = new MaterialDialog.Builder(this).content(msg).cancelable(false).progress(true, 0).show();
    }


    @Override
    public void showLoading() {
        // Resets the code controls: it clears the typed code, unlocks the phone field and makes
        // the get-code button clickable again with its normal colour.
        registerSmsCode.setText("");
        registPhone.setEnabled(true);
        registGetSms.setText("重新获取");
        registGetSms.setClickable(true);
        registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
    }


    @OnClick({R.id.btn_regist2, R.id.privacy_text, R.id.btn_login, R.id.regist_get_sms, R.id.img_checkbox,
            R.id.tv_protocol_html})
    public void onClick(View view) {
        // All clickable views share this handler and are told apart by id. The ids must match both
        // the @OnClick list and the listeners set in the ViewBinder.
        switch (view.getId()) {
            case R.id.btn_regist2:
                // The number is re-read here so registration uses what is typed now, not the value
                // from the arguments.
                phone = registPhone.getText().toString();
                String smsCode = registerSmsCode.getText().toString();

                //注册
                if (checkAllParams()) {
                    if (StringUtils.isBlank(smsCode)) {
                        EventBus.getDefault().post(new SessionInfo.TypeHolder(SMS_CODE_EMPTY, SMS_CODE_EMPTY_CONTENT));
                        return;
                    }
                    // With no earlier verification, the code is checked remotely first. That path
                    // runs only while the SMS flag is on.
                    if (isSmsCodeVerified) {
                        doRegister();
                    } else {
                        if(ReaderApplication.aliyunSmsCodeEnabled){
                            // The progress dialog opened here is closed in showToast, which then
                            // decides whether to register.
                            showProgress();
                            smsCodeSender.verifySmsCode(phone, smsCode);
                        }
                    }
                }
                break;
            case R.id.btn_login:
                finish();
                break;

            case R.id.regist_get_sms://获取验证码
                phone = registPhone.getText().toString();
                // A blank number posts PHONE_EMPTY to the bus, whose handler shows the toast.
                if (StringUtils.isBlank(phone)) {
                    EventBus.getDefault().post(new SessionInfo.TypeHolder(PHONE_EMPTY, PHONE_EMPTY_CONTENT));
                    return;
                }
                //验证手机
                if (AppUtils.isPhoneNumber(phone)) {
                    // The phone field is locked while a code is outstanding. onFinish,
                    // GET_SMS_FAILED, REGISTER_SMS_CODE_ERROR and showLoading unlock it again.
                    registPhone.setEnabled(false);
                    if(ReaderApplication.aliyunSmsCodeEnabled){
                        ImageCodeDialog.showImageCodeDialog(this, phone, new TextResultCallback() {
                            @Override
                            public void onResult(final String imageCode) {
                                // The image code typed in the dialog is sent along with the number
                                // captured when the button was pressed.
                                smsCodeSender.sendSmsCode(phone, imageCode);
                            }
                        });
                    }
                } else {
                    EventBus.getDefault().post(new SessionInfo.TypeHolder(REGISTER_PHONE_INPUT_ERROR, REGISTER_PHONE_INPUT_ERROR_CONTENT));
                }
                break;
            case R.id.img_checkbox:
                // Flips isChecked and swaps the checkbox image to match, so the picture always
                // shows the state checkAllParams reads.
                if (!isChecked) {
                    isChecked = true;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_sel);
                } else {
                    isChecked = false;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_nor);
                }
                break;
            case R.id.privacy_text:
                Intent intent = new Intent(NewRegisterActivity2.this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // The fixed page is used only when both app values are blank. Otherwise a
                // selectedTab of 0 picks app.appLanguage and any other tab picks app.accountName.
                if (StringUtils.isBlank(app.appLanguage) && StringUtils.isBlank(app.accountName)) {
                    bundle.putString("URL", "https://appimg.reader.example/resource/privacyProtocol.html");
                } else {
                    bundle.putString("URL", app.selectedTab == 0 ? app.appLanguage : app.accountName);
                }
                bundle.putString("title", "隐私政策");
                // bottomBar and isHasShare are stored as strings, not booleans, so the receiving
                // screen must read them with getString.
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_protocol_html:
                Intent registerIntent = new Intent(NewRegisterActivity2.this, LinkWebViewActivity.class);
                Bundle newregisterbBundle = new Bundle();
                newregisterbBundle.putBoolean("isScore", false);
                // A statusBarHeight of 0 picks app.webViewUserAgent as the address; any other
                // value picks app.currentWebUrl.
                newregisterbBundle.putString("URL", app.statusBarHeight == 0 ? app.webViewUserAgent : app.currentWebUrl);
                newregisterbBundle.putString("title", "用户协议");
                newregisterbBundle.putString("bottomBar", "false");
                newregisterbBundle.putString("isHasShare", "false");
                newregisterbBundle.putBoolean("isVisiTitle", true);
                registerIntent.putExtras(newregisterbBundle);
                startActivity(registerIntent);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.newregister2;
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
        return "立即注册";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
        // The timer runs 60000 ms with a 1000 ms tick, so the get-code button counts down from
        // about 60s to 1s before onFinish restores it.
        smsCountDownTimer = new SmsCountDownTimer(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListeners, so a closed screen no longer receives bus
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showToast(String toast) {
        // The progress dialog opened before verification is closed first, whatever the answer.
        hideLoading();
        if(!StringUtils.isBlank(toast)){
            // Only the exact text "success" starts registration. A blank answer or any other text
            // shows the SMS error view instead.
            if(toast.equals("success")){
                doRegister();
            }else {
                error_sms.setVisibility(View.VISIBLE);
            }
        }else {
            error_sms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUserAccount(Account account) {
        // The registration task is submitted only when both the account and its member are
        // present. The toast and finish happen in either case.
        if (account != null && account.getMember() != null) {
            AppEngine.INSTANCE.getTaskSubmitUtil().submitTask(context, TaskSubmitUtil.TaskType.REGIST, account.getMember().getUserid());
            ToastUtils.showShortToast(context, "注册成功，请登录");
        } else {
            ToastUtils.showShortToast(context, "注册成功，请登录");
        }
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String errtoast) {
        dismissLoadingDialog();
        if (!StringUtils.isBlank(errtoast))
            ToastUtils.showShortToast(context, errtoast);
    }

    @Override
    public void showProgress() {
        showLoadingDialog("提交中...");
    }


    @Override
    public void showAccountInfo(Account acc, boolean finish) {
        // Stores the account and uses the finish flag as app.isThirdPartyLogin before branching on
        // it.
        this.account = acc;
        app.isThirdPartyLogin = finish;
        if (!finish) {
            if (acc != null && acc.getCode().equals("1")) {
                // The JSON is saved under a key built from the site counter; for example, a
                // counter of 3 gives "login_siteID_3".
                prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(acc));
                EventBus.getDefault().post(new SessionInfo.TypeHolder(LOGIN_SUCCESS, acc.getMsg()));
                // Posted sticky so that subscribers registering later still receive the latest
                // account.
                EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(acc));
                // Result code 100 lets the caller tell a successful login apart from an ordinary
                // close.
                setResult(100);
                finish();
            } else {
                EventBus.getDefault().post(new SessionInfo.TypeHolder(LOGIN_FAILED, acc.getMsg()));
                finish();
            }
        } else {
            if (acc != null && "".equals(acc.getMsg())) {
                prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(acc));
                EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(acc));
                ToastUtils.showShortToast(context, "登录成功");
            }
        }
    }

    @Override
    public void showSubmitResult(boolean success, String errMsg) {
        // A success counts as a sent code only when the message is non-blank. In that case it
        // closes the image-code dialog, greys the button, posts REGISTER_SEND_CODE to start the
        // countdown and SMS_SENT for the toast. It also stamps the time that checkAllParams later
        // checks. A success with a blank message is handled as a failed send.
        if (success) {
            if (!StringUtils.isBlank(errMsg)) {
                ImageCodeDialog.dismissDialog();
                registGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
                EventBus.getDefault().post(new SessionInfo.TypeHolder(REGISTER_SEND_CODE, ""));
                EventBus.getDefault().post(new SessionInfo.TypeHolder(SMS_SENT, SEND_CODE_SUCCESS));
                AppUtils.lastCheckTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(new SessionInfo.TypeHolder(GET_SMS_FAILED, "获取验证码失败"));
            }
        } else if (errMsg.equals("验证失败!")) {
            ToastUtils.showShortToast(this, "验证码输入有误");
        } else if (errMsg.equals("请求过于频繁!")) {
            ToastUtils.showShortToast(this, "请求过于频繁!");
        } else {
            ToastUtils.showShortToast(this, errMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(SessionInfo.TypeHolder registerEvent) {
        // Runs on the main thread, so each case can change views directly. Every case is keyed by
        // one of the type codes above.
        switch (registerEvent.type) {
            case REGISTER_FAILED:
                ToastUtils.showShortToast(context, REGISTER_FAILED_CONTENT);
                break;
            case REGISTER_ERROR:
                ToastUtils.showShortToast(context, REGISTER_ERROR_CONTENT);
                break;
            case REGISTER_NO_INPUT:
                ToastUtils.showShortToast(context, REGISTER_NO_INPUT_CONTENT);
                break;
            case REGISTER_PHONE_INPUT_ERROR:
                ToastUtils.showShortToast(context, REGISTER_PHONE_INPUT_ERROR_CONTENT);
                break;
            case REGISTER_PASSWD_LENGTH_ERROR:
                ToastUtils.showShortToast(context, REGISTER_PASSWD_LENGTH_ERROR_CONTENT);
                break;
            case REGISTER_PASSWD_INPUT_ERROR:
                ToastUtils.showShortToast(context, REGISTER_PASSWD_INPUT_ERROR_CONTENT);
                break;
            case REGISTER_SUCCESS:
                ToastUtils.showShortToast(context, REGISTER_SUCCESS_CONTENT);
                break;
            case LOGIN_SUCCESS:
                ToastUtils.showShortToast(context, LOGIN_SUCCESS_CONTENT);
                break;
            case LOGIN_FAILED:
                ToastUtils.showShortToast(context, LOGIN_FAILED_CONTENT);
                break;
            case REGISTER_SEND_CODE:
                // Started only from this event, which showSubmitResult posts after a successful
                // send.
                smsCountDownTimer.start();
                break;
            case GET_SMS_FAILED:
                // Restores the get-code button and phone field so the user can ask again.
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                registPhone.setEnabled(true);
                registGetSms.setText("重新获取");
                ToastUtils.showShortToast(context, REGISTER_SEND_CONTENT);
                break;
            case REGISTER_SMS_CODE_ERROR:
                registPhone.setEnabled(true);
                registGetSms.setText("重新获取");
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                ToastUtils.showShortToast(context, SMS_ERROR_CONTENT);
                break;
            case SMS_SENT:
                ToastUtils.showShortToast(context, SEND_CODE_SUCCESS);
                break;
            case SMS_CODE_EMPTY:
                ToastUtils.showShortToast(context, SMS_CODE_EMPTY_CONTENT);
                break;
            case PHONE_EMPTY:
                ToastUtils.showShortToast(context, PHONE_EMPTY_CONTENT);
                break;
            // Codes with no case, such as REGISTER_FAILED_EXIST, are ignored.
            default:
        }
    }

    /**
     * Inner class, so its callbacks update the activity's get-code button and phone field
     * directly.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Unlocks the phone field and re-enables the get-code button once the countdown ends.
            registGetSms.setText("重新获取");
            registPhone.setEnabled(true);
            registGetSms.setClickable(true);
            registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button unclickable on every tick and shows whole seconds left; for
            // example, 45300 ms left displays "45s".
            registGetSms.setClickable(false);
            registGetSms.setText((millisUntilFinished / 1000) + "s");
        }
    }

}
