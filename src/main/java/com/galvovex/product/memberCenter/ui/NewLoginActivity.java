/*
 * Runs the login screen: a phone-and-password form gated by a privacy checkbox, plus QQ, WeChat
 * and Weibo buttons built from the platform list in app.databaseHelper. Phone login either posts a
 * validation failure to EventBus as a SessionInfo code or hands encrypted parameters to
 * SocialLoginPresenter. Social login calls ShareSDK's showUser, and onComplete turns the returned
 * profile map into third-party parameters for the same presenter. SessionInfo events posted along
 * the way reach registLoginToast, which shows toasts and may dismiss the shared progress dialog.
 * On success showAccountInfo stores the account, fetches subscriptions and red-dot state, sets
 * result 101 and finishes; it relies on initListeners having opened the user_info preferences.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.AccountInfoView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import account.api.AccountApi;
import account.api.SessionInfo;

import app.data.ResultCallback;
import app.member.SocialLoginPresenter;
import app.tortatia.JsonUtils;
import app.util2.AppUtils;
import app.util2.EncryptUtil;
import app.util2.ToastUtils;

import com.google.gson.Gson;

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

/**
 * Login screen for phone and password, with QQ, WeChat and Weibo sign-in through ShareSDK.
 * Presenter results come back through the AccountInfoView callbacks and end in showAccountInfo or
 * showError.
 */
@Route(path = "/app/login")
public class NewLoginActivity extends BaseActivity implements PlatformActionListener, AccountInfoView {
    private final String TAG = NewLoginActivity.class.getSimpleName();

    /**
     * Toggled by the img_checkbox click and read by login(), which refuses with code 11 while it
     * is false. It starts false on each new instance, so the box must be ticked again after the
     * screen is recreated.
     */
    private boolean agreedPrivacy = false;


    /**
     * Declared final with constant initializers, so they are compile-time constants and can serve
     * as case labels in registLoginToast's switch.
     */
    private final int  codeOne =1,codeTwo=2,codeThree=3,codeFour=4,codeFive=5,
            codeSix=6,codeSeven=7,codeEight=8,codeNine=9, codeTen=10,
            codeEleven=11, codeThirteen=13,codeFourteen=14,codeFifteen=15,codeSixteen=16;

    private final int codeSeventeen = 17;

    /**
     * Shown by registLoginToast for codes 6 to 11; login() also passes the phone and agreement
     * messages as the SessionInfo text.
     */
    private final String serverErrorMsg = "服务器连接失败";
    private final String networkErrorMsg = "网络连接失败";
    private final String phoneEmptyMsg = "手机号码不能为空";
    private final String passwordEmptyMsg = "请输入密码";
    private final String phoneFormatErrorMsg = "手机号码格式错误";
    private final String agreementNotCheckedMsg = "请勾选用户协议和隐私政策";
    private final String wrongPasswordMsg = "登录失败:密码不正确，请重新输入";


    /**
     * These bound fields are filled from the layout by the view binder's bind and cleared by its
     * unbind, so none is usable before binding runs.
     */
    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;

    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;

    @Bind(R.id.newlogin_forget_password)
    View newloginForgetPassword;

    @Bind(R.id.newlogin_quick)
    View newloginQuick;

    @Bind(R.id.img_checkbox)
    ImageView imgCheckbox;

    @Bind(R.id.tv_protocol_html)
    TextView tvProtocolHtml;


    @Bind(R.id.btn_regist2)
    TextView btnRegist;

    @Bind(R.id.btn_login)
    TypefaceTextViewInCircle btnLogin;

    @Bind(R.id.thirdlogin_info)
    LinearLayout thirdLogin_info;

    @Bind(R.id.ll_thirdlogin)
    LinearLayout thirdLoginLayout;

    @Bind(R.id.ll_newlogin_qq)
    LinearLayout llNewloginQq;

    @Bind(R.id.ll_newlogin_wx)
    LinearLayout llNewloginWx;

    @Bind(R.id.ll_newlogin_wb)
    LinearLayout llNewloginWb;

    @Bind(R.id.home_mainview_split)
    View split;

    @Bind(R.id.tv_home_title)
    TextView title;


    /**
     * Set from platform.toString() in onComplete and passed to handleThirdLoginResult. It keeps
     * its last value when a later platform matches none of the three names.
     */
    private String lastPlatformName = "";
    /**
     * Profile values from the last third-party result. showAccountInfo writes userPhoto into the
     * account when the server sends no head image.
     */
    private String nickname;
    private String userPhoto;
    private HashMap<String, String> pendingParams = new HashMap<>();
    /**
     * A single shared dialog. showProgressDialog creates it only when null, and
     * dismissProgressDialog nulls it after dismissal, so only one is on screen at a time.
     */
    private MaterialDialog progressDialog;
    /**
     * Per-platform guards, set in authorize and cleared in onComplete (action 8), onCancel (id 8)
     * and onError. While one is set, tapping that platform only shows a toast.
     */
    private boolean qqAuthorizing = false, weiboAuthorizing = false, wechatAuthorizing = false;
    private SocialLoginPresenter presenter;
    private Account loginAccount = null;
    /**
     * Set in showAccountInfo and posted sticky by case 12 of registLoginToast.
     */
    private Account loggedInAccount = null;

    private boolean forgetPasswordFlag = false;

    private boolean registeringFlag = false;


    /**
     * Opened in initListeners; showAccountInfo writes the encrypted password into it.
     */
    private SharedPreferences userInfoPrefs = null;
    /**
     * Set by buildLoginParams. It is written to user_info only on the plain-login, code "1"
     * path of showAccountInfo. A third-party success on that path stores whatever the last phone
     * attempt left, or null.
     */
    private String encryptedPassword = null;
    /**
     * Readable platform name filled in onComplete for the logining status text; an unknown
     * platform falls back to platform.getName().
     */
    private String platformDisplayName = "";

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.newlogin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void showToast(String msg) {
        ToastUtils.showShortToast(context, msg);
    }

    @Override
    protected void initViews() {
        // The presenter reports back through this activity's AccountInfoView methods, mainly
        // showAccountInfo and showError.
        presenter = new SocialLoginPresenter(this);
        presenter.start();

    }

    /**
     * The tag string picks which guard flag to raise; a null or unrecognised tag raises none but
     * still starts the request. showUser(null) asks ShareSDK for the user's profile, which arrives
     * at onComplete, onError or onCancel on this listener.
     */
    private void authorize(Platform plat, String qqOrSina) {
        Log.i(TAG, "authorize执行了");

        Log.i(TAG, "plat==" + plat.toString() + "-authorize-" + qqOrSina);
        if (qqOrSina != null && qqOrSina.equals("isAuthorizeQQ")) {
            qqAuthorizing = true;
        } else if (qqOrSina != null && qqOrSina.equals("isAuthorizeSina")) {
            weiboAuthorizing = true;
        } else if (qqOrSina != null && qqOrSina.equals("isAuthorizeWechat")) {
            wechatAuthorizing = true;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * Matches platform.getName() against the ShareSDK NAME constants; any other platform leaves
     * all three flags untouched.
     */
    private void resetAuthorizing(Platform platform) {
        if (QZone.NAME.equals(platform.getName())) {
            qqAuthorizing = false;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            weiboAuthorizing = false;
        } else if (Wechat.NAME.equals(platform.getName())) {
            wechatAuthorizing = false;
        }
    }

    @Override
    protected void initListeners() {
        // This registration is what lets registLoginToast receive SessionInfo events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        userInfoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);

        btnRegist.setText(Html.fromHtml("<u>注册</u>"));
        // The null checks short-circuit, so a missing app, helper or array, or an empty array, all
        // end in hiding the third-party section.
        if (app != null && app.databaseHelper != null && app.databaseHelper.thirdLoginPlatforms != null && app.databaseHelper.thirdLoginPlatforms.length > 0) {
            String[] platformArray = app.databaseHelper.thirdLoginPlatforms;
            addThirdLoginButtons(platformArray);
        } else {
            thirdLogin_info.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one column per non-blank entry to the bound container. Each column has MATCH_PARENT
     * width and weight 1, so N columns split the row equally; three platforms get a third each.
     * Only the exact names QQ, Wechat and Sina get an icon, a label and a click handler. Any other
     * name still adds a column holding an empty image and an empty label.
     */
    private void addThirdLoginButtons(String[] platformArray) {
        for (String aPlatformArray : platformArray) {
            if (!StringUtils.isBlank(aPlatformArray)) {
                // This local shadows the bound field of the same name; the field is reached below
                // as this.thirdLoginLayout.
                final LinearLayout thirdLoginLayout = new LinearLayout(context);
                LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                thirdLoginLayout.setLayoutParams(paramsLayout);
                thirdLoginLayout.setOrientation(LinearLayout.VERTICAL);
                thirdLoginLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                final ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                // A 10 dp gap between icon and label, converted to pixels for the current screen
                // density.
                paramsImg.setMargins(0, 0, 0, AppUtils.dpToPx(context, 10.0F));
                imageView.setLayoutParams(paramsImg);

                TypefaceTextView tvPlatform = new TypefaceTextView(context);
                LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                tvPlatform.setLayoutParams(paramsTv);
                tvPlatform.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvPlatform.setTextColor(getResources().getColor(R.color.text_color_333));

                final String platformName = aPlatformArray;
                if (platformName.equals("QQ")) {
                    imageView.setImageResource(R.drawable.third_login_qq_jb);
                    tvPlatform.setText("腾讯QQ");
                    thirdLoginLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is requested before the guard check, but a repeat tap
                            // while authorizing finds the existing dialog and shows no second one.
                            showProgressDialog("授权中...");
                            if (qqAuthorizing) {
                                ToastUtils.showShortToast(context, "正在登录请稍后");
                            } else {
                                authorize(new QZone(), "isAuthorizeQQ");
                            }
                        }
                    });
                } else if (platformName.equals("Wechat")) {
                    imageView.setImageResource(R.drawable.third_login_wx_jb);
                    tvPlatform.setText("微信");
                    thirdLoginLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("授权中...");
                            if (wechatAuthorizing) {
                                ToastUtils.showShortToast(context, "正在登录请稍后");
                            } else {
                                authorize(new Wechat(), "isAuthorizeWechat");
                            }
                        }
                    });
                } else if (platformName.equals("Sina")) {
                    imageView.setImageResource(R.drawable.third_login_wb_jb);
                    tvPlatform.setText("微博");
                    thirdLoginLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("授权中...");
                            if (weiboAuthorizing) {
                                ToastUtils.showShortToast(context, "正在登录请稍后");
                            } else {
                                authorize(new SinaWeibo(), "isAuthorizeSina");
                            }
                        }
                    });
                }
                thirdLoginLayout.addView(imageView);
                thirdLoginLayout.addView(tvPlatform);
                this.thirdLoginLayout.addView(thirdLoginLayout);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "立即登录";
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Quick login and registration are both started with request code 100. Only when the child
        // also returns result 100 does this screen close.
        if (requestCode == 100 && resultCode == 100) {
            this.finish();
        }
    }

    @Override
    public void onCancel(Platform platform, int id) {
        // Only id 8 posts code 3 and clears the platform's guard flag.
        if (id == 8) {
            EventBus.getDefault().post(new SessionInfo(3,
                    getResources().getString(R.string.auth_cancel)));
            resetAuthorizing(platform);
        }
    }

    @OnClick({R.id.newlogin_forget_password,
            R.id.newlogin_quick, R.id.privacy_text,
            R.id.tv_protocol_html, R.id.btn_login, R.id.btn_regist2,
            R.id.ll_newlogin_qq, R.id.ll_newlogin_wb, R.id.ll_newlogin_wx, R.id.img_checkbox})
    public void onClick(View v) {
        // Every bound click lands here and branches on the view id. The three social cases repeat
        // the runtime buttons' logic for the QQ, WeChat and Weibo views defined in the layout.
        switch (v.getId()) {
            case R.id.newlogin_forget_password:
                //跳转到忘记密码页面
                openForgetPassword();
                break;
            case R.id.newlogin_quick:
                //快速登录
                openQuickLogin();
                break;
            case R.id.btn_login:
                //正常登录
                login();
                break;
            case R.id.btn_regist2:
                //注册
                openRegister();
                break;
            case R.id.ll_newlogin_qq:
                showProgressDialog("授权中...");
                if (qqAuthorizing) {
                    ToastUtils.showShortToast(context, "正在登录请稍后");
                } else {
                    authorize(new QZone(), "isAuthorizeQQ");
                }
                break;
            case R.id.ll_newlogin_wx:
                showProgressDialog("授权中...");
                if (wechatAuthorizing) {
                    ToastUtils.showShortToast(context, "正在登录请稍后");
                } else {
                    authorize(new Wechat(), "isAuthorizeWechat");
                }
                break;
            case R.id.ll_newlogin_wb:
                showProgressDialog("授权中...");
                if (weiboAuthorizing) {
                    ToastUtils.showShortToast(context, "正在登录请稍后");
                } else {
                    authorize(new SinaWeibo(), "isAuthorizeSina");
                }
                break;
            case R.id.tv_protocol_html:    //用户协议
                // Both legal pages open LinkWebViewActivity with the same flags: no score, no
                // bottom bar, no share button and a visible title. Only the URL and the title
                // differ.
                Intent intent2 = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isScore", false);
                bundle2.putString("URL", app.statusBarHeight == 0 ? app.webViewUserAgent : app.currentWebUrl);
                bundle2.putString("title", "用户使用协议");
                bundle2.putString("bottomBar", "false");
                bundle2.putString("isHasShare", "false");
                bundle2.putBoolean("isVisiTitle", true);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.privacy_text:  //隐私协议

                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                if (StringUtils.isBlank(app.appLanguage) && StringUtils.isBlank(app.accountName)) {
                    bundle.putString("URL", "https://appimg.newsportal.example/resource/privacyProtocol.html");
                } else {
                    bundle.putString("URL", app.selectedTab == 0 ? app.appLanguage : app.accountName);
                }
                bundle.putString("title", "隐私政策");
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.img_checkbox:
                // Flips agreedPrivacy and swaps the checkbox image to match, selected or normal.
                if (!agreedPrivacy) {
                    agreedPrivacy = true;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_sel);
                } else {
                    agreedPrivacy = false;
                    imgCheckbox.setImageResource(R.drawable.cb_baoliao_agreement_nor);
                }
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Action 8 posts code 5, then code 2 with the logining text. registLoginToast has no case
        // for 5, and case 2 toasts the text. The finished platform's guard is also cleared here.
        if (action == 8) {
            //显示登录中。。。

            EventBus.getDefault().post(new SessionInfo(5,
                    getResources().getString(R.string.auth_complete)));

            if (QZone.NAME.equals(platform.getName())) {
                platformDisplayName = "QQ";
                qqAuthorizing = false;
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                platformDisplayName = "新浪微博";
                weiboAuthorizing = false;
            } else if (Wechat.NAME.equals(platform.getName())) {
                platformDisplayName = "微信";
                wechatAuthorizing = false;
            } else {
                platformDisplayName = platform.getName();
            }
            EventBus.getDefault().post(new SessionInfo(2,
                    getResources().getString(R.string.logining, platformDisplayName)));
        }

        Log.i(TAG, "res===" + hashMap);
        // The id from the platform's local store becomes the oid sent to the server.
        String userName = platform.getDb().getUserName();
        Log.i(TAG, "User Name===" + userName);
        String userId = platform.getDb().getUserId();
        Log.i(TAG, "User ID===" + userId);
        // lastPlatformName uses the ShareSDK class names rather than platformDisplayName, because
        // handleThirdLoginResult branches on these exact strings.
        if (platform.toString().contains("SinaWeibo")) {//微博
            lastPlatformName = "SinaWeibo";
        } else if (platform.toString().contains("QZone")) {//QQ空间
            lastPlatformName = "QZone";
        } else if (platform.toString().contains("Wechat")) {//微信
            lastPlatformName = "Wechat";
        }

        handleThirdLoginResult(lastPlatformName, hashMap, userId);
    }

    /**
     * Maps each platform's own profile keys onto a common set. QQ uses nickname and
     * figureurl_qq_2, Weibo uses name and avatar_large, and WeChat uses nickname, headimgurl and
     * unionid. With a null or empty map nothing is sent. With an unmatched platform name the
     * request still goes out, with an empty provider and empty profile fields.
     */
    private void handleThirdLoginResult(String lastPlatformName, HashMap<String, Object> hashMap, String userId) {

        // Both statics are set before the request and set back to false in showError.
        BaseApp.debugEnabled = true;
        ReaderApplication.isShowingSplash2 = true;
        String provider = "";
        String oid = "";
        String unionid = "";
        // Cleared here so a platform that returns fewer keys does not reuse the previous attempt's
        // values.
        nickname = "";
        userPhoto = "";
        if (hashMap != null && hashMap.size() > 0) {
            if (lastPlatformName.equals("QZone")) {
                //QQ
                nickname = JsonUtils.getString(hashMap, "nickname");
                userPhoto = JsonUtils.getString(hashMap, "figureurl_qq_2");
                provider = "tencent_QQ";
            } else if (lastPlatformName.equals("SinaWeibo")) {
                //微博
                nickname = JsonUtils.getString(hashMap, "name");
                userPhoto = JsonUtils.getString(hashMap, "avatar_large");
                provider = "sina_weibo";
            } else if (lastPlatformName.equals("Wechat")) {
                //微信
                nickname = JsonUtils.getString(hashMap, "nickname");
                userPhoto = JsonUtils.getString(hashMap, "headimgurl");
                unionid = JsonUtils.getString(hashMap, "unionid");
                provider = "tencent_wechat";
            }
            Log.i(TAG, "NICKNAME===" + nickname + "," + "userPhoto===" + userPhoto + ",userId===" + userId);
            oid = userId;
            // Results come back asynchronously through showAccountInfo or showError.
            presenter.loginThirdParty(buildThirdLoginParams(provider, nickname, userPhoto, oid, unionid), ReaderApplication.versionName);
        }
    }

    private void dismissProgressDialog() {
        // Callers that end a phone login must clear loggingIn before calling this, as showError
        // does, or the dialog stays up.
        if (progressDialog != null && progressDialog.isShowing() && !loggingIn) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Clears both mode flags before opening the reset screen. That screen is started without a
     * request code, so returning from it never closes this one.
     */
    private void openForgetPassword() {
        forgetPasswordFlag = false;
        registeringFlag = false;
        startActivity(new Intent(context, DealForgetPWActivity.class));
    }

    /**
     * Side effect: it stores the encrypted password in encryptedPassword. The LinkedHashMap keeps
     * the order phone, password, devid.
     */
    private LinkedHashMap<String, String> buildLoginParams() {
        encryptedPassword = EncryptUtil.encrypt(edtLoginPassword.getText().toString());
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", StringUtils.StringToString(edtLoginPhone.getText().toString()));
        params.put("password", encryptedPassword);
        params.put("devid", app.appVersion);
        return params;
    }

    /**
     * A raw LinkedHashMap in the order provider, oid, nickname, head, devid, siteid, unionid.
     * siteid is BaseApp.counter as text, so 3 becomes "3", and unionid is empty for QQ and Weibo.
     */
    private LinkedHashMap buildThirdLoginParams(String platform, String nickName, String headIcon, String userId, String unionid) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("provider", platform);
        params.put("oid", userId);
        params.put("nickname", nickName);
        params.put("head", headIcon);
        params.put("devid", app.appVersion);
        params.put("siteid", BaseApp.counter + "");
        params.put("unionid", unionid);
        return params;
    }

    private boolean loggingIn = false;

    /**
     * Checks run in a fixed order and stop at the first failure, each posting its own code: empty
     * phone 8, bad format 9, empty password 10, unticked box 11. A malformed phone with an empty
     * password therefore yields only code 9. The request is sent only when every check passes.
     */
    private void login() {
        if (edtLoginPhone.getText().toString().equals("")) {
            EventBus.getDefault().post(new SessionInfo(8, phoneEmptyMsg));
        } else if (!AppUtils.isPhoneNumber(edtLoginPhone.getText().toString())) {
            EventBus.getDefault().post(new SessionInfo(9, phoneFormatErrorMsg));
        } else if (edtLoginPassword.getText().toString().equals("")) {
            // Passes empty text; registLoginToast shows passwordEmptyMsg for code 10 whatever the
            // text is.
            EventBus.getDefault().post(new SessionInfo(10, ""));
        } else if (!agreedPrivacy) {
            EventBus.getDefault().post(new SessionInfo(11, agreementNotCheckedMsg));
        } else {
            // Set before the request so that onKeyDown skips default handling and
            // dismissProgressDialog refuses, until showError or showAccountInfo clears it.
            loggingIn = true;
            showProgressDialog("登录中");
            LinkedHashMap params = buildLoginParams();
            presenter.login(params, ReaderApplication.versionName);
        }
    }

    /**
     * Request code 100 lets onActivityResult close this screen when quick login returns result
     * 100.
     */
    private void openQuickLogin() {
        startActivityForResult(new Intent(context, NewQuickLoginActivity.class), 100);
    }

    private void openRegister() {
        forgetPasswordFlag = false;
        registeringFlag = true;
        startActivityForResult(new Intent(context, NewRegisterActivity2.class), 100);
    }

    /**
     * Does nothing while a dialog exists, so the first message stays until the dialog is dismissed
     * and nulled. The dialog cannot be cancelled by the user.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here too, because showAccountInfo finishes without dismissing and
        // dismissProgressDialog may have refused while loggingIn was set.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this activity does not receive it. Being sticky, it still
        // reaches subscribers that register later.
        EventBus.getDefault().postSticky(new SessionInfo.MessageState());
        super.onDestroy();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Action 8 posts code 4 and action 1 posts code 17, and registLoginToast dismisses the
        // dialog for both. The guard flag is cleared for every action.
        if (action == 8) {
            //发生错误
            EventBus.getDefault().post(new SessionInfo(4,
                    getResources().getString(R.string.auth_error)));
        }

        if (action == 1) {
            EventBus.getDefault().post(new SessionInfo(17, getResources().getString(R.string.auth_refused)));
        }
        resetAuthorizing(platform);

        throwable.printStackTrace();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps every key, including back, from the base
        // handling until the login ends.
        if (loggingIn) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(String message) {
        BaseApp.debugEnabled = false;
        // loggingIn must be cleared before dismissProgressDialog, which would otherwise refuse and
        // leave the dialog on screen.
        loggingIn = false;
        ReaderApplication.isShowingSplash2 = false;
        dismissProgressDialog();
        ToastUtils.showShortToast(context, message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void showAccountInfo(Account account, boolean isThirdPartyLogin) {


        // Keeps the server's head image when one exists. Otherwise the userPhoto gathered in
        // handleThirdLoginResult is written into the account.
        if (account != null && account.getMember() != null && account.getMember().getHead() != null) {
            userPhoto = account.getMember().getHead();
        }
        account.getMember().setHead(userPhoto);
        loggedInAccount = account;
        // Records on the shared app object which path produced the current login.
        app.isThirdPartyLogin = isThirdPartyLogin;
        BaseApp.debugEnabled = true;
        // A plain login with code "1" stores the account under login_siteID_<counter> and saves
        // the password. Other codes only hand the account on. A third-party login stores it and
        // toasts, but never saves the password.
        if (!isThirdPartyLogin) {
            if (account.getCode().equals("1")) {
                prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(account));
                EventBus.getDefault().post(new SessionInfo.AccountHolder(account));
                userInfoPrefs.edit().putString("password", encryptedPassword).apply();
            } else {
                EventBus.getDefault().post(new SessionInfo.AccountHolder(account));
            }
        } else {
            prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(account));
            EventBus.getDefault().post(new SessionInfo.AccountHolder(account));
            ToastUtils.showShortToast(context, "登录成功");
        }
        loggingIn = false;

        // Both follow-up requests run asynchronously and are not awaited; finish() below runs
        // before they return.
        loadXYSubscriptions(account.getMember().getUserid(), ReaderApplication.getInstance().appVersion, 0);

        refreshRedDotState(account.getMember().getUserid());

        // The sticky CheckFlag(true) and result 101 with isSuccess let listeners and the caller
        // see a successful login.
        EventBus.getDefault().postSticky(new SessionInfo.CheckFlag(true));
        Intent intent = new Intent();
        intent.putExtra("isSuccess", true);
        setResult(101, intent);
        finish();


    }

    /**
     * Fetches subscription accounts (count=2) for column columnId and replaces app.selfMediaList.
     * With userId 42, siteID 3 and columnId 0, the URL is backupAddress +
     * "subcribeXY?userID=42&siteID=3&device=" + appVersion + "&count=2&colID=0".
     */
    public void loadXYSubscriptions(String userId, String appVersion, int columnId) {
        final ArrayList<XYSelfMediaBean.XYEntity> selfMediaList = new ArrayList<>();
        final HashMap<Integer, String> keyMap = new HashMap<>();
        final HashMap<String, String> backUpMap = new HashMap<>();
        String API = app.backupAddress + "subcribeXY?userID=" + userId + "&siteID=" + BaseApp.counter
                + "&device=" + appVersion + "&count=" + 2 + "&colID=" + columnId;
        //自媒体的列表获取
        UploadManager.getInstance().get(API, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A blank body publishes an empty list.
                    if (!StringUtils.isBlank(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString returns the array's JSON text, which JSONArray re-parses. Each
                        // element must hold an xyaccount object, and a missing xyID becomes 0
                        // through optInt.
                        String data = jsonObject.getString("list");
                        JSONArray subscriptions = new JSONArray(data);
                        if (subscriptions.length() > 0) {
                            int length = subscriptions.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject obj = (JSONObject) subscriptions.get(i);
                                JSONObject xyAccount = (JSONObject) obj.get("xyaccount");
                                XYSelfMediaBean.XYEntity mXYEntity = new XYSelfMediaBean.XYEntity();
                                mXYEntity.setXyID(xyAccount.optInt("xyID") + "");
                                mXYEntity.setTopic(xyAccount.optString("topic"));
                                mXYEntity.setDescription(xyAccount.optString("description"));
                                mXYEntity.setIcon(xyAccount.optString("icon"));
                                selfMediaList.add(mXYEntity);

                                keyMap.put(xyAccount.optInt("xyID"), obj.getString("list"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // If parsing fails partway, the entries parsed before the failure are still
                    // published.
                    app.selfMediaList = selfMediaList;
                }
                app.selfMediaList = selfMediaList;
            }

            @Override
            public void onFailure(String summary) {
            }

            @Override
            public void onStart() {
            }
        });
    }


    // 事件码取自 SessionInfo.siteId，而非参数本身
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(SessionInfo sessionInfo) {
        // Codes 1, 14, 15 and 16, plus any unlisted value, do nothing. Only 3, 4, 12 and 17 dismiss
        // the dialog. Codes 2 and 13 show the text held in SessionInfo.sessionToken.
        switch (SessionInfo.siteId) {
            case codeOne:
                break;
            case codeTwo:
                showToast(SessionInfo.sessionToken);
                break;
            case codeThree:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissProgressDialog();
                break;
            case codeFour:
                showToast(getResources().getString(R.string.auth_error));
                dismissProgressDialog();
                break;
            case codeSix:
                showToast(serverErrorMsg);
                break;
            case codeSeven:
                showToast(networkErrorMsg);
                break;
            case codeEight:
                showToast(phoneEmptyMsg);
                break;
            case codeNine:
                showToast(phoneFormatErrorMsg);
                break;
            case codeTen:

                showToast(passwordEmptyMsg);
                break;
            case codeEleven:
                showToast(agreementNotCheckedMsg);
                break;
            case codeThirteen:
                ToastUtils.showShortToast(context, SessionInfo.sessionToken);
                break;
            case codeFourteen:
                break;

            case codeFifteen:
                break;

            case codeSixteen:
                break;

            // Posts loggedInAccount sticky, which is null if no login has completed in this
            // instance, then toasts and closes the screen.
            case 12:
                EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(loggedInAccount));

                ToastUtils.showShortToast(context, SessionInfo.sessionToken);
                dismissProgressDialog();
                finish();
                break;
            case codeSeventeen:
                showToast(getResources().getString(R.string.auth_refused));
                dismissProgressDialog();
                break;

        }

    }


    // 获取小红点状态并缓存
    public void refreshRedDotState(String userId) {
        // Builds mainAddress + "redDot?userID=" + userId; for user 42 the query part is
        // redDot?userID=42.
        StringBuffer url_api = new StringBuffer();
        url_api.append(ReaderApplication.getInstance().mainAddress);
        url_api.append("redDot");
        url_api.append("?userID=");
        url_api.append(userId);
        Log.i("MyQuestion ", "refrePointState: " + url_api);
        String url = url_api.toString();


        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Null or non-2xx responses are ignored and leave the cached reddot value as it
                // was. A success stores the body unparsed under reddot.
                if ((response == null) || !response.isSuccessful()) {
                    return;
                }
                String data = response.body();
                prefs.put("reddot", data);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });


    }

}
