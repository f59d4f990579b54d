/*
 * Screen that binds a phone number and password to the account loaded at start-up. A tap on the
 * bind button validates the form. Errors are posted as SessionInfo events whose siteId carries a
 * code and whose sessionToken carries text, and registLoginToast turns them into toasts on the
 * main thread. Valid input encrypts the password, locks the screen behind a non-cancelable dialog
 * and calls LoginPresenter.login, which answers through showAccount or showError. The ShareSDK
 * PlatformActionListener callbacks post the same kind of events for third-party authorisation.
 * obj, isLoginLock and customPassword are shared between these paths.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.gson.Gson;

import app.util2.AppUtils;
import app.util2.EncryptUtil;
import app.util2.ToastUtils;

import account.api.SessionInfo;
import app.member.LoginPresenter;
import memberview.AccountView;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMainAccountActivity extends BaseActivity implements AccountView, PlatformActionListener {
    private final String TAG = "NewLoginActivity";
    private boolean isHandLogin = true;

    private MaterialDialog loadingDialog;
    /**
     * Event codes carried in SessionInfo.siteId and matched in registLoginToast. Code 12 has no
     * named constant and is matched as a literal.
     */
    private final int LOGIN_START = 1;
    private final int LOGINING = 2;
    private final int AUTH_CANCEL = 3;
    private final int AUTH_ERROR = 4;
    private final int AUTH_COMPLETE = 5;
    private final int SERVER_ERROR = 6;
    private final int NETWORK_ERROR = 7;
    private final int PHONENUBER_EMPTY = 8;
    private final int PHONENUBER_ERROR = 9;
    private final int PASSWORD_EMPTY = 10;
    private final int AGREEMENT_BUNGOU = 11;
    private final int LOGIN_PROMOT = 13;
    private final int LOGIN_FAIL = 14;
    private final int LOGIN_SUCCESS = 15;
    private final int LOGIN_AUTO_SUCCESS = 16;
    private final String SERVER_ERROR_S = "服务器连接失败";
    private final String NETWORK_ERROR_S = "网络连接失败";
    private final String PHONENUBER_EMPTY_S = "请输入您的手机号";
    private final String PASSWORD_EMPTY_S = "请输入密码";
    private final String PHONENUBER_ERROR_S = "手机号码格式错误";
    private final String AGREEMENT_BUNGOU_S = "请勾选用户服务协议，再登录";
    private final String LOGIN_PROMOT_S = "登录失败，密码不正确";

    private String type = "";//标记登录平台
    private HashMap<String,String> umengParams = new HashMap<>();
    /**
     * Set by attemptLogin and cleared by showError and showAccount. While it is set,
     * dismissLoadingDialog does nothing and onKeyDown swallows keys.
     */
    private boolean isLoginLock = false; //请求登录是否加锁
    private LoginPresenter loginPresenter;

    private boolean isTBSVideoToFullScreen = false;
    private boolean isFromPush = false;

    private boolean isKillByActivity = false;

    private Account accobj = null;
    /**
     * Account from loadAccount, later replaced by the one passed to showAccount. buildLoginParams
     * reads its member uid, and registLoginToast shows its message.
     */
    private Account obj = null;

    private boolean isAutoLogin = false;
    private boolean isBunou = false;
    private SharedPreferences sp = null;
    /**
     * Encrypted password produced by buildLoginParams. showAccount writes it to sp only on a
     * successful bind.
     */
    private String customPassword = null;

    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @Bind(R.id.btn_bind)
    TypefaceButton btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.member_bind;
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
        return "绑定账号";
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        // The presenter gets this activity as its AccountView, so its results come back through
        // showAccount and showError.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.start();
        // buildLoginParams takes the uid from this account, so it must be loaded before the first
        // click.
        obj = loadAccount();
    }

    @Override
    protected void initListeners() {
        // registLoginToast receives events only between this call and the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // showAccount writes the password through sp, so this must run before a successful login
        // reply.
        sp = getSharedPreferences("user_info", MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with both request code and result code 100 closes the screen. Any other
        // result is ignored.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_bind})
    public void onClick(View v) {
        // Only the bind button is routed here, and the binder wires just that id.
        switch (v.getId()) {
            case R.id.btn_bind:
                attemptLogin();
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        // isLoginLock is cleared before dismissLoadingDialog because that method skips the dismiss
        // while the lock is set.
        BaseApp.debugEnabled = false;
        isLoginLock = false;
        ReaderApplication.isShowingSplash2 = false;
        dismissLoadingDialog();
        ToastUtils.showShortToast(context, errorMsg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 处理登录相关的提示事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(SessionInfo sessionInfo) {
        // Codes without a case are ignored, including AUTH_COMPLETE, which onComplete posts.
        switch (sessionInfo.siteId) {
            case LOGINING:
                showToast(sessionInfo.sessionToken);
                break;
            case AUTH_CANCEL:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoadingDialog();
                // A cancelled authorisation closes the screen after its toast.
                finish();
                break;
            case AUTH_ERROR:
                showToast(getResources().getString(R.string.auth_error));
                break;
            case SERVER_ERROR:
                showToast(SERVER_ERROR_S);
                break;
            case NETWORK_ERROR:
                showToast(NETWORK_ERROR_S);
                break;
            case PHONENUBER_EMPTY:
                showToast(PHONENUBER_EMPTY_S);
                break;
            case PHONENUBER_ERROR:
                showToast(PHONENUBER_ERROR_S);
                break;
            case PASSWORD_EMPTY:
                showToast(PASSWORD_EMPTY_S);
                break;
            case AGREEMENT_BUNGOU:
                showToast(AGREEMENT_BUNGOU_S);
                break;
            case 12:
                // Re-posts the current account as a sticky holder and shows its message before
                // closing.
                EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(obj));
                ToastUtils.showShortToast(context, obj.getMsg());
                dismissLoadingDialog();
                finish();
                break;
            case LOGIN_PROMOT:
                // Shows the message of the last account from showAccount, or the event's own
                // text when there is no account.
                ToastUtils.showShortToast(context, obj != null ? obj.getMsg() : sessionInfo.sessionToken);
                break;
            default:
                break;
        }
    }

    @Override
    public void showAccount(Account obj, boolean isShow) {
        // The presenter's account replaces the one loaded in initViews, so a LOGIN_PROMOT event
        // later shows this account's message.
        this.obj = obj;
        app.isThirdPartyLogin = isShow;
        if (!isShow) {
            // Only code "1" counts as success. For example, with BaseApp.counter at 2, the JSON
            // goes under the key "login_siteID_2" and the encrypted password is saved.
            if (obj != null && obj.getCode().equals("1")) {
                prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(obj));
                EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(obj));
                sp.edit().putString("password", customPassword).apply();
            } else {
                // On failure the server message is posted, or the default text when there is no
                // account. registLoginToast then shows obj's message.
                EventBus.getDefault().post(new SessionInfo(LOGIN_PROMOT, obj != null ? obj.getMsg() : LOGIN_PROMOT_S));
            }
        } else {
            if (obj != null) {
                prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(obj));
                EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(obj));
                // In the third-party branch a null account is ignored, and the screen still closes
                // below.
                ToastUtils.showShortToast(context, "登录成功");
            }
        }
        // The lock is released and the screen closes whatever the outcome.
        isLoginLock = false;
        finish();
    }

    /**
     * Validates the phone number and password of the form and sends the login request.
     * If there are form errors (empty or invalid phone number, empty password), an
     * error event is posted and no actual login attempt is made.
     */
    private void attemptLogin() {
        // Store values at the time of the login attempt.
        String phonenumber = edtLoginPhone.getText().toString();
        String password = edtLoginPassword.getText().toString();

        // Checks run in order: empty phone, then phone format, then empty password. Only the first
        // failure is posted, so an empty phone and an empty password together report just
        // PHONENUBER_EMPTY.
        if (phonenumber.equals("")) {
            EventBus.getDefault().post(new SessionInfo(PHONENUBER_EMPTY, PHONENUBER_EMPTY_S));
        } else if (!AppUtils.isPhoneNumber(edtLoginPhone.getText().toString())) {
            EventBus.getDefault().post(new SessionInfo(PHONENUBER_ERROR, PHONENUBER_ERROR_S));
        } else if (password.equals("")) {
            // The event text is empty because registLoginToast shows PASSWORD_EMPTY_S rather than
            // the event's own text.
            EventBus.getDefault().post(new SessionInfo(PASSWORD_EMPTY, ""));
        } else {
            // The lock is set before the dialog and the request so that back keys and dismiss
            // calls are held off until the reply arrives.
            isLoginLock = true;
            showLoadingDialog("登录中");
            //发送登录请求
            loginPresenter.login(buildLoginParams(), ReaderApplication.versionName);
        }
    }

    private void dismissLoadingDialog() {
        // Dismisses only when nothing is pending. Callers that end a request clear isLoginLock
        // first.
        if (loadingDialog != null && loadingDialog.isShowing() && !isLoginLock) {
            loadingDialog.dismiss();
        }
    }

    private LinkedHashMap<String, String> buildLoginParams() {
        // Side effect: keeps the encrypted password so showAccount can store the same value that
        // was sent.
        customPassword = EncryptUtil.encrypt(edtLoginPassword.getText().toString());
        // A LinkedHashMap keeps the parameters in insertion order: phone, password, devid, uid.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", StringUtils.StringToString(edtLoginPhone.getText().toString()));
        params.put("password", customPassword);
        params.put("devid", app.appVersion);
        params.put("uid", obj.getMember().getUid());
        return params;
    }

    /**
     * 显示加载页
     */
    private void showLoadingDialog(String msg) {
        // The dialog is non-cancelable and shows an indeterminate spinner. Each call builds a new
        // dialog and replaces the stored reference.
        loadingDialog = new MaterialDialog.Builder(this)
                .content(msg)
                .cancelable(false)
                .progress(true, 0).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from closing the screen while a
        // request is pending.
        if (isLoginLock) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Events are posted only for the user-info action. The logging and the type detection
        // below run for every action.
        if (i == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new SessionInfo(AUTH_COMPLETE, getResources().getString(R.string.auth_complete)));
            String err;
            // Maps the three known platform names to display labels. Any other platform shows its
            // raw name.
            if (QZone.NAME.equals(platform.getName())) {
                err = "QQ";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                err = "新浪微博";
            } else if (Wechat.NAME.equals(platform.getName())) {
                err = "微信";
            } else {
                err = platform.getName();
            }
            // The label fills the logining string resource, and registLoginToast shows the result
            // as a LOGINING toast.
            EventBus.getDefault().post(new SessionInfo(LOGINING, getResources().getString(R.string.logining, err)));
        }
        Log.i(TAG, "res===" + hashMap);
        Log.i(TAG, "User Name===" + platform.getDb().getUserName());
        Log.i(TAG, "User ID===" + platform.getDb().getUserId());
        // type is matched by substring on platform.toString(). Platforms that match none of the
        // three keep the previous value.
        if (platform.toString().contains("SinaWeibo")) {
            type = "SinaWeibo";
        } else if (platform.toString().contains("QZone")) {
            type = "QZone";
        } else if (platform.toString().contains("Wechat")) {
            type = "Wechat";
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error event is posted only for the user-info action, but the stack trace is printed
        // for every action.
        if (i == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new SessionInfo(AUTH_ERROR, getResources().getString(R.string.auth_error)));
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            // registLoginToast answers AUTH_CANCEL by closing the screen.
            EventBus.getDefault().post(new SessionInfo(AUTH_CANCEL, getResources().getString(R.string.auth_cancel)));
        }
    }

    private void showToast(String msg) {
        // Short toast on the activity's context, used for codes whose text comes from constants or
        // resources.
        ToastUtils.showShortToast(context, msg);
    }


}
