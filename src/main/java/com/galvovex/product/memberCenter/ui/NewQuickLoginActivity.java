/*
 * Drives a login screen that takes a phone number and an SMS code. Tapping get-code validates the
 * number, shows an image-code dialog and passes its answer to SmsCodeSender. A send result
 * arriving in showSubmitResult posts CodeHolder events on EventBus, and receivedBindPhoneEvent
 * handles them on the main thread to start a 60-second countdown and show toasts. The login tap
 * checks the agreement box and the inputs and asks SmsCodeSender to verify the code; when
 * "success" arrives in showToast, SocialLoginPresenter is asked to log in. The resulting account
 * comes back through showAccountInfo, which stores it, broadcasts it and starts the follow-up
 * requests for subscribed self-media and red-dot state.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.AccountInfoView;
import memberview.ToastView;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import app.account.AppEngine;
import app.data.ResultCallback;
import app.member.SmsCodeSender;
import app.member.SocialLoginPresenter;
import app.util2.AppUtils;
import app.util2.ImageCodeDialog;
import app.util2.TextResultCallback;
import app.util2.ToastUtils;
import account.api.AccountApi;
import account.api.SessionInfo;
import app.upload.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewQuickLoginActivity extends BaseActivity implements AccountInfoView, ToastView {

    // 验证码倒计时用到的变量
    private CodeCountDownTimer countDownTimer;
    /**
     * Holds the number captured on a get-code tap, from the launch bundle, or from the stored
     * account on resume. submitLogin verifies the SMS code against this stored value rather than
     * re-reading the input.
     */
    private String phone;
    private SmsCodeSender smsSender;
    /**
     * While this is false, a login tap verifies the SMS code first; when true, submitLogin would
     * log in as soon as the inputs are valid.
     */
    private boolean autoLogin = false;
    private boolean thirdPartyLogin;
    /**
     * Mirrors the checkbox image toggled in onClick, and submitLogin refuses to go on while it is
     * false.
     */
    private boolean agreementChecked = false;

    @Bind(R.id.quick_login_phone)
    EditText quickLoginPhone;
    @Bind(R.id.quick_login_sms_code)
    EditText binSmsCode;
    @Bind(R.id.quick_login_get_sms)
    TypefaceTextViewInCircle getSms;
    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;
    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;
    @Bind(R.id.img_checkbox)
    ImageView imgCheckbox;
    @Bind(R.id.rl_register_protocal)
    LinearLayout protocal;
    @Bind(R.id.quick_login_ok)
    TypefaceTextViewInCircle quick_login_ok;
    /**
     * Event codes carried by SessionInfo.CodeHolder. receivedBindPhoneEvent acts on six of them:
     * phone empty, countdown start, server message, SMS code empty, SMS sent and SMS fail. Any
     * other code is ignored there.
     */
    private final int codeLoginInvalid = 9;
    private final int codeServerMessage = 10;
    private final int smsFailCode = 11;
    private final int countdownStartCode = 12;
    private final int phoneEmptyCode = 13;
    private final int smsCodeEmptyCode = 14;
    private final int smsSentCode = 15;
    private final int modifyPhoneOkCode = 16;
    private final int modifyPhoneFailCode = 17;
    private final String msgSmsFailed = "获取验证码失败";
    private final String msgPhoneEmpty = "手机号码不能为空";
    private final String msgPhoneInvalid = "手机号码格式错误";
    private final String msgSmsCodeEmpty = "短信验证码不能为空";
    private final String msgVerifyFailed = "验证码校验失败，请重新获取";
    private final String msgModifySuccess = "修改手机号成功,请登录";
    private final String msgModifyFailed = "修改手机号失败";
    private final int smsCodeLength = 6;

    /**
     * One handler serves all five clickable views wired by the binder and dispatches on the view
     * id.
     */
    @OnClick({R.id.quick_login_get_sms, R.id.quick_login_ok, R.id.img_checkbox, R.id.tv_protocol_html, R.id.privacy_text})
    public void onClick(View v) {
        Bundle bundleContent;
        Intent intent;
        switch (v.getId()) {
            case R.id.quick_login_get_sms:
                // The number is captured into phone here, so the dialog callback and the later
                // verifySmsCode call both use the same value. If aliyunSmsCodeEnabled is false, a
                // valid number sends no request at all.
                phone = quickLoginPhone.getText().toString();
                if (AppUtils.isPhoneNumber(phone)) {
                    if (ReaderApplication.aliyunSmsCodeEnabled) {
                        ImageCodeDialog.showImageCodeDialog(NewQuickLoginActivity.this, phone, new TextResultCallback() {
                            @Override
                            public void onResult(String result) {
                                smsSender.sendSmsCode(phone, result);
                            }
                        });
                    }
                } else {
                    ToastUtils.showShortToast(context, msgPhoneInvalid);
                }
                break;
            case R.id.privacy_text:
                bundleContent = new Bundle();// 创建Bundle对象
                intent = new Intent(this, LinkWebViewActivity.class);
                bundleContent.putBoolean("isScore", false);
                // The fixed default address applies only when both app.appLanguage and
                // app.accountName are blank. Otherwise app.selectedTab picks between them: 0
                // chooses appLanguage, any other value chooses accountName. The chosen one may
                // itself be blank when only the other is set.
                if (StringUtils.isBlank(app.appLanguage) && StringUtils.isBlank(app.accountName)) {
                    bundleContent.putString("URL", "https://static.example/resource/privacyProtocol.html");
                } else {
                    bundleContent.putString("URL", app.selectedTab == 0 ? app.appLanguage : app.accountName);
                }
                bundleContent.putString("title", "隐私政策");
                // bottomBar and isHasShare travel as strings, while isScore and isVisiTitle are
                // booleans. The receiving activity must read each with the matching Bundle getter,
                // because getBoolean on a string entry returns its default.
                bundleContent.putString("bottomBar", "false");
                bundleContent.putString("isHasShare", "false");
                bundleContent.putBoolean("isVisiTitle", true);
                intent.putExtras(bundleContent);
                startActivity(intent);// 跳转页面
                break;
            case R.id.tv_protocol_html:
                bundleContent = new Bundle();// 创建Bundle对象
                intent = new Intent(this, LinkWebViewActivity.class);
                bundleContent.putBoolean("isScore", false);
                // The user-agreement address is chosen by app.statusBarHeight: 0 selects
                // app.webViewUserAgent, and any other value selects app.currentWebUrl.
                bundleContent.putString("URL", app.statusBarHeight == 0 ? app.webViewUserAgent : app.currentWebUrl);
                bundleContent.putString("title", "用户协议");
                bundleContent.putString("bottomBar", "false");
                bundleContent.putString("isHasShare", "false");
                bundleContent.putBoolean("isVisiTitle", true);
                intent.putExtras(bundleContent);
                startActivity(intent);// 跳转页面
                break;
            case R.id.quick_login_ok:
                submitLogin();
                break;
            case R.id.img_checkbox:
                // The flag and the drawable flip together, so the image always shows the state
                // that submitLogin checks.
                if (!agreementChecked) {
                    agreementChecked = true;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_sel);
                } else {
                    agreementChecked = false;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_nor);
                }
                break;
        }
    }

    private void submitLogin() {
        if (!agreementChecked) {
            ToastUtils.showShortToast(context, "请勾选用户协议和隐私政策");
            return;
        }
        // When app.isRefreshing is set, login is requested at once, with no input validation and
        // no SMS check.
        if (app.isRefreshing) {
            requestQuickLogin();
        } else {
            // The code is read before validation but used only on the verification path.
            // verifySmsCode receives the stored phone, not the field text.
            String smsCode = binSmsCode.getText().toString();
            if (isInputValid()) {
                if (autoLogin) {
                    requestQuickLogin();
                } else {
                    if (ReaderApplication.aliyunSmsCodeEnabled) {
                        // 短信验证码校验
                        smsSender.verifySmsCode(phone, smsCode);
                    }
                }
            }
        }
    }

    /**
     * Both checks run before being combined, so a tap with both fields wrong shows both error
     * labels at once. Short-circuiting would leave the SMS label unchanged.
     */
    private boolean isInputValid() {
        boolean phoneValid = isPhoneValid();
        boolean isSmsCodeValid = isSmsCodeValid();
        if (!phoneValid || !isSmsCodeValid) {
            return false;
        }

        // With SMS codes enabled, a false AppUtils.isRecentlyChecked rejects the attempt with an
        // expired-code toast even when both fields are filled.
        if (ReaderApplication.aliyunSmsCodeEnabled && !AppUtils.isRecentlyChecked()) {
            ToastUtils.showShortToast(context, "验证码已失效,请重新获取!");
            return false;
        }
        return true;
    }

    private boolean isPhoneValid() {
        // AppUtils.isPhoneNumber decides the format; the empty-string test only settles the
        // empty-field case before that call.
        if (!quickLoginPhone.getText().toString().equals("") && AppUtils.isPhoneNumber(quickLoginPhone.getText().toString())) {
            error_phone.setVisibility(View.GONE);
            return true;
        } else {
            error_phone.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private boolean isSmsCodeValid() {
        if (!binSmsCode.getText().toString().equals("")) {
            error_sms.setVisibility(View.GONE);
            return true;
        } else {
            error_sms.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Parameters go in insertion order: devid, phone, siteid. siteid is BaseApp.counter turned
     * into text, so a counter of 3 gives "3". phone is re-read from the input rather than taken
     * from the stored phone value.
     */
    private LinkedHashMap buildLoginParams() {
        LinkedHashMap params = new LinkedHashMap();
        params.put("devid", app.appVersion);
        params.put("phone", quickLoginPhone.getText().toString());
        params.put("siteid", BaseApp.counter + "");
        return params;
    }

    private void requestQuickLogin() {
        loginPresenter.loginWithParams(buildLoginParams(), ReaderApplication.versionName);
    }

    private void setupListeners() {
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A null bundle leaves phone null and thirdPartyLogin false.
        if (bundle != null) {
            phone = bundle.getString("phone");
            thirdPartyLogin = bundle.getBoolean("isthirdlogin", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newquick_login;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "快速登录";
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    private SocialLoginPresenter loginPresenter;

    @Override
    protected void initViews() {
        loginPresenter = new SocialLoginPresenter(this);

        smsSender = new SmsCodeSender(app);
        smsSender.setView(this);
        setupListeners();
        // 60000 ms in 1000 ms ticks. The timer is started only when a countdownStartCode event
        // arrives.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);
    }


    /**
     * While running, the timer keeps the get-code button unclickable and shows the seconds left.
     * On finish it restores the label, the clickability and the theme colour that showSubmitResult
     * greyed out.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSms.setText("获取");
            getSms.setClickable(true);
            getSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSms.setClickable(false);
            // Integer division truncates, so 59,500 ms left shows "59s" and 999 ms shows "0s".
            getSms.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void showToast(String message) {
        // Acts as the verification result channel. Exactly "success" triggers the login request; a
        // blank message or any other text only reveals the SMS error label and shows no toast.
        if (!StringUtils.isBlank(message)) {
            if (message.equals("success")) {
                requestQuickLogin();
            } else {
                error_sms.setVisibility(View.VISIBLE);
            }
        } else {
            error_sms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSubmitResult(boolean success, String message) {
        // A success with a non-blank message means the code was sent. It stamps
        // AppUtils.lastCheckTime, closes the image-code dialog and greys the button. It then posts
        // countdownStartCode and smsSentCode, which receivedBindPhoneEvent turns into the
        // countdown and a toast. A success with a blank message is handled as a send failure.
        if (success) {
            if (!StringUtils.isBlank(message)) {
                AppUtils.lastCheckTime = System.currentTimeMillis();
                ImageCodeDialog.dismissDialog();
                getSms.setTextColor(getResources().getColor(R.color.text_color_999));
                EventBus.getDefault().post(new SessionInfo.CodeHolder(countdownStartCode, ""));
                EventBus.getDefault().post(new SessionInfo.CodeHolder(smsSentCode, "验证码已发送"));
                AppUtils.lastCheckTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(new SessionInfo.CodeHolder(smsFailCode, msgSmsFailed));
            }
        } else {
            // On failure, the exact text "验证失败!" is replaced by a different toast, and any other
            // message is shown unchanged.
            if (message.equals("验证失败!")) {
                ToastUtils.showShortToast(this, "验证码输入有误");
            } else {
                ToastUtils.showShortToast(this, message);
            }
        }
    }

    /**
     * ThreadMode.MAIN lets events posted from any thread update views here. countdownStartCode
     * also disables the phone input, so the number cannot change while a code is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedBindPhoneEvent(SessionInfo.CodeHolder codeHolder) {
        switch (codeHolder.code) {
            case phoneEmptyCode:
                ToastUtils.showShortToast(context, msgPhoneEmpty);
                break;
            case countdownStartCode:
                quickLoginPhone.setEnabled(false);
                countDownTimer.start();
                break;
            case codeServerMessage:
                // The toast text comes from SessionInfo.sessionToken, not from anything carried in
                // the event.
                ToastUtils.showShortToast(context, SessionInfo.sessionToken);
                break;
            case smsCodeEmptyCode:
                ToastUtils.showShortToast(context, msgSmsCodeEmpty);
                break;
            case smsSentCode:
                ToastUtils.showShortToast(context, "验证码已发送");
                break;
            case smsFailCode:
                getSms.setTextColor(getResources().getColor(R.color.theme_color));
                toastMessage(msgSmsFailed);
                break;
        }
    }

    private void toastMessage(String msg) {
        ToastUtils.showShortToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // account is the inherited field that showAccountInfo sets. When it is present, each
        // resume refills phone and the input from its member record, overwriting any number typed
        // since.
        if (account!=null){
            phone =account.getMember().getPhone();
            quickLoginPhone.setText(phone);
        }
    }

    @Override
    public void showAccountInfo(Account account, boolean shouldCloseView) {
        // The account is kept on this activity, and app.isThirdPartyLogin takes the value of
        // shouldCloseView before any branching.
        this.account = account;
        ReaderApplication app = this.app;
        app.isThirdPartyLogin = shouldCloseView;
        BaseApp.debugEnabled = true;
        app.isPlaying = true;
        account.getMember().setQuickLogin(true);
        // Without shouldCloseView, a code of "1" saves the account as JSON under "login_siteID_"
        // plus BaseApp.counter. It is posted sticky so that subscribers registering later still
        // receive it, then the screen returns result 100 and finishes. Any other code is only
        // posted, non-sticky and unsaved. With shouldCloseView, the account is always saved,
        // posted and toasted.
        if (!shouldCloseView) {
            if (account.getCode().equals("1")) {
                prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(account));
                EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(account));
                setResult(100);
                // finish() does not leave this method, so the first-login check and the follow-up
                // requests below still run.
                finish();
            } else {
                EventBus.getDefault().post(new SessionInfo.AccountHolder(account));
            }
        } else {
            prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(account));
            EventBus.getDefault().post(new SessionInfo.AccountHolder(account));
            ToastUtils.showShortToast(context, "登录成功");
        }
        if (!account.getIsThirdPartyLogin()) {
            // The first-quick-login task is submitted only for an account that is not third-party
            // and whose getIsDefPassword() is 1.
            if (account.getMember().getIsDefPassword() == 1) {
                // 首次登录
                AppEngine.INSTANCE.getTaskSubmitUtil().submit(this, TaskSubmitUtil.TaskType.FIRST_QUICK_LOGIN);
            }
        }
        // Both requests run without waiting. Their results go to app.selfMediaList and the
        // "reddot" preference, not to this screen. The closing finish for shouldCloseView comes
        // only after both are started.
        loadSubscribedXY(account.getMember().getUserid(), ReaderApplication.getInstance().appVersion, 0);
        reportRedDot(account.getMember().getUserid());
        if (shouldCloseView) {
            finish();
        }
    }

    @Override
    public void showError(String message) {
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    // 获取订阅的自媒体列表
    public void loadSubscribedXY(String userID, String deviceID, int colID) {

        final ArrayList<XYSelfMediaBean.XYEntity> entities = new ArrayList<>();
        final HashMap<Integer, String> map = new HashMap<>();
        final HashMap<String, String> provinceMap = new HashMap<>();
        // The URL always carries count=2 plus the given colID, which is 0 from showAccountInfo.
        // For example, user 42, siteID 3 and device v1 give
        // subcribeXY?userID=42&siteID=3&device=v1&count=2&colID=0 after app.backupAddress.
        String url = app.backupAddress + "subcribeXY" + "?userID=" + userID + "&siteID=" + BaseApp.counter + "&device=" + deviceID + "&count=2" + "&colID=" + colID;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String responseObj) {
                try {
                    String list;
                    // A blank response skips parsing and still publishes an empty list.
                    if (!StringUtils.isBlank(responseObj)) {

                        JSONObject jsonObject = new JSONObject(responseObj);
                        list = jsonObject.getString("list");
                        JSONArray listArray = new JSONArray(list);
                        if (listArray.length() > 0) {

                            int len = listArray.length();
                            JSONObject objSel;
                            JSONObject objectXYaccount;
                            for (int i = 0; i < len; i++) {
                                objSel = (JSONObject) listArray.get(i);
                                // Each element must hold an "xyaccount" object and a "list"
                                // string; a missing one throws and ends the loop, keeping the
                                // entries parsed so far. optInt and optString fall back to 0 and
                                // empty text, so an account without xyID gets the ID "0".
                                objectXYaccount = (JSONObject) objSel.get("xyaccount");

                                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                                entity.setXyID(objectXYaccount.optInt("xyID") + "");
                                entity.setTopic(objectXYaccount.optString("topic"));
                                entity.setDescription(objectXYaccount.optString("description"));
                                entity.setIcon(objectXYaccount.optString("icon"));
                                entities.add(entity);
                                int xYID = objectXYaccount.optInt("xyID");
                                String articles = objSel.getString("list");
                                map.put(xYID, articles);
                            }
                        }
                    }
                } catch (Exception e) {
                    // app.selfMediaList is assigned whether parsing completes or throws, so it
                    // holds whatever entries were parsed before any error.
                    app.selfMediaList = entities;
                }
                app.selfMediaList = entities;
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Stores the raw body of the red-dot endpoint under the "reddot" preference, with the URL
     * built as mainAddress plus redDot?userID=. A null or unsuccessful response, or a network
     * failure, leaves the previous value in place.
     */
    public void reportRedDot(String userID) {
        StringBuffer sb = new StringBuffer();
        sb.append(ReaderApplication.getInstance().mainAddress);
        sb.append("redDot");
        sb.append("?userID=");
        sb.append(userID);

        Log.i("MyQuestion ", "refrePointState: " + sb);
        String url = sb.toString();
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                String resBody = response.body();
                prefs.put("reddot", resBody);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getbindPhoneSMSCodeSucessCallBack(SessionInfo.ReadyState state) {
        throw null;
    }

}
