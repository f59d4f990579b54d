/*
 * Shows the account-cancellation agreement in a WebView and lets the user cancel their account
 * once they tick the agreement checkbox. initListeners reads the current member's uid, configures
 * the WebView and loads the agreement page. The next button opens a confirmation dialog whose OK
 * button sends the uid and site id to the presenter. showBindResult handles the outcome: on
 * success it clears the stored login, resets app state, posts sticky session events and closes the
 * screen; on failure it shows the message in a toast. The dialog field is shared between
 * showCancelDialog and showBindResult.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.MessageView;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;

import account.api.SessionInfo;
import app.member.ThirdPartyLoginPresenter;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 注销账号
 */
public class CancellationActivity extends BaseActivity implements MessageView{
    @Bind(R.id.cancel_web)
    WebView webView;
    @Bind(R.id.cancel_checkBox)
    CheckBox checkBox;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.cancel_Agreement)
    TextView cancelAgreement;

    /**
     * Captured in initListeners and sent as the uid parameter; it stays null until then.
     */
    private String userId;
    private ThirdPartyLoginPresenter cancelPresenter;
    /**
     * Kept so that showBindResult can dismiss the confirmation dialog when the result comes back.
     */
    private MaterialDialog dialog;

    /**
     * Reads the bound webView, so it may only run after the views are bound, as it does from
     * initListeners.
     */
    private void configureWebView() {
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Picks the default zoom from screen density: a low-density screen (120 dpi) gets CLOSE
        // and high density (240 dpi) gets FAR. Medium or any other value, for example 320 or 480
        // dpi, keeps MEDIUM.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        // With no cache, every load fetches the agreement page fresh.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDefaultZoom(zoomDensity);
        ws.setAllowFileAccess(true);//设置可以访问文件
        ws.setAllowContentAccess(true);
        ws.setUseWideViewPort(true);//自适应手机屏幕
        ws.setLoadWithOverviewMode(true);

        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        // 仅在可调试构建中启用 WebView 调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Compatibility mode still loads passive HTTP content such as images inside HTTPS pages,
        // but blocks HTTP scripts.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollbarFadingEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            // After each page finishes, runs a script that adds a style tag declaring the font and
            // forcing it on every element and on the body; the font file it references is served
            // by shouldInterceptRequest below.
            @Override
            public void onPageFinished(WebView view, String url) {
                //注入自定义字体样式
                view.loadUrl("javascript:!function(){" +
                        "s=document.createElement('style');" +
                        "s.innerHTML=\"@font-face{font-family:myhyqh;src:url('****/fonts/FZBiaoYS_GBK_YS.ttf');}*{font-family:myhyqh !important;}\";" +
                        "document.getElementsByTagName('head')[0].appendChild(s);" +
                        "document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";" +
                        "}()");
                super.onPageFinished(view, url);
            }

            // 字体请求改用本地 assets 中的字体文件
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Starts from the default response, so any request other than the font, or a font
                // whose asset fails to open, is handled as usual.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                Log.i("webview", "load intercept request:" + url);
                // Matches the file name anywhere in the URL, so the font comes from the app's
                // assets whatever host or path the page uses.
                if (url != null && url.contains("FZBiaoYS_GBK_YS.ttf")) {
                    try {
                        // Opening the asset can throw an IOException; the catch logs it and keeps
                        // the default response.
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open("fonts/FZBiaoYS_GBK_YS.ttf"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            // Loads every link inside this same WebView and returns true, so no external browser
            // is started.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Reuses the nickname-change layout as a confirmation dialog: the title becomes a red warning,
     * and the edit field shows the consequence text instead of taking input.
     */
    private void showCancelDialog() {
        dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_personal_change_nick, false)
                .show();
        View contentView = dialog.getCustomView();
        TypefaceEditText nick = (TypefaceEditText) contentView.findViewById(R.id.et_nick);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText("您确认注销账号？");
        title.setTextColor(Color.parseColor("#FF0000"));
        title.setTextSize(18);
        nick.setText("注销后将不能登录，需重新注册");
        nick.setTextColor(Color.parseColor("#FF0000"));
        nick.setTextSize(12);
        // Disabled so the warning text cannot be edited.
        nick.setEnabled(false);
        TypefaceTextView cancle = (TypefaceTextView) contentView.findViewById(R.id.tv_cancel);
        TypefaceTextView ok = (TypefaceTextView) contentView.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkedHashMap keeps insertion order, so uid is sent before siteid; siteid is
                // BaseApp.counter turned into a string.
                LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("uid", userId);
                param.put("siteid", BaseApp.counter + "");
                // The dialog stays open here; showBindResult dismisses it when the result arrives.
                cancelPresenter.cancelAccount(param, ReaderApplication.versionName);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avoids dismissing a dialog that is no longer showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Takes no arguments; the user id comes from the stored account instead.
     */
    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initViews() {
        // Created with this activity as its MessageView, so its callbacks are handled by the
        // methods below.
        cancelPresenter = new ThirdPartyLoginPresenter(this);
        cancelPresenter.start();
    }

    @Override
    protected void initListeners() {
        // loadAccount() must return an account with a member here, because getMember() is
        // dereferenced without a null check.
        userId = loadAccount().getMember().getUid();
        configureWebView();
        // onClick uses the same condition to pick the address, so the embedded page and the
        // full-screen agreement show the same URL.
        webView.loadUrl(app.unreadCount == 0 ? app.areaCode : app.regionName);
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
        return "注销协议";
    }

    /**
     * The binder routes both clickable views here, and the view id decides the action.
     */
    @OnClick({R.id.cancel_Agreement, R.id.next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_Agreement:
                // Opens the agreement full-screen in LinkWebViewActivity; some flags are passed as
                // booleans and others as the string "false".
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                bundle.putString("URL", app.unreadCount == 0 ? app.areaCode : app.regionName);
                bundle.putString("title", "注销协议");
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.next_btn:
                // Cancelling requires the agreement checkbox to be ticked; otherwise only a toast
                // is shown.
                if (checkBox.isChecked()) {
                    showCancelDialog();
                } else {
                    ToastUtils.showShortToast(this, "尚未同意“注销协议”");
                }
                break;
        }
    }

    /**
     * The loading, payment, empty-state, error and toast callbacks are left empty, so calls to
     * them have no visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showPaymentResult(String msg, boolean result) {

    }

    @Override
    public void showBindResult(String msg, boolean result) {
        // dialog is null if the user never opened the confirmation, so it is checked before
        // dismissing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (result) {
            // 注销成功，清除本地登录状态并通知其他页面
            prefs.remove("login_siteID_" + BaseApp.counter);
            BaseApp.debugEnabled = false;
            app.isPlaying = false;
            // Sticky posts stay held by EventBus, so screens that subscribe later still receive
            // the cleared account and the flags.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(null));
            // hideLoading is empty in this class, so this call has no effect.
            hideLoading();
            app.selfMediaList = new ArrayList<>();
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SessionInfo.CheckFlag(false));
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SessionInfo.AutoRefreshFlag(true));
            // The screen closes only on success; on failure the user stays here and can retry.
            finish();
        } else {
            ToastUtils.showShortToast(this, "注销失败：" + msg);
        }
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void hideLoading() {

    }
}
