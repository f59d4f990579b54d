/*
 * Shows a remote web page in a WebView built at runtime and placed in a layout container, with a
 * progress bar during loads and a retry icon after a load error. The page address is rebuilt by
 * loadAutoLoginUrl from the app's global address and the logged-in member's id. Login, logout and
 * session EventBus events rebuild or reload it between lazyLoad's register and onDestroy's
 * unregister. Navigation passes through handleUrl, which turns special paths and schemes into
 * share info, login prompts, new CreditActivity screens, or dialer and external-app intents. The
 * page also calls back through a "duiba_app" JavaScript object, and both routes reach one
 * CreditCallback kept in a static field shared with CreditActivity.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.CreditActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import ui.AppBaseFragment;

import account.api.SessionInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 兑吧h5页面的逻辑
 */
public class WelfareWebViewFragment extends AppBaseFragment {
    /**
     * 兑吧h5页面首页
     */
    static public String homePath = "/chome/index";
    /**
     * Created in initWebView rather than inflated, so it is null until then; some callers check
     * for that.
     */
    protected WebView webView;
    /**
     * The address this fragment loads. handleUrl compares navigations against it, and the retry
     * icon and the event handlers reload it.
     */
    protected String url;
    //分享相关的属性
    protected TextView shareButton;
    /**
     * Filled by setShareInfo from a /client/dbshare navigation and handed to the callback when the
     * share button is clicked.
     */
    protected String shareTitle;
    protected String shareContent;
    protected String shareImage;
    protected String shareLink;
    /**
     * 返回首页时是否需要刷新
     */
    public static boolean reloadOnResume = false;
    protected Boolean initialFlag = false;
    protected Boolean pendingFlag = false;
    /**
     * 兑吧页面的回调，供duiba_app接口和页面跳转调用
     */
    public static CreditActivity.CreditCallback callback;
    /**
     * Stays empty unless an account with a member exists in initArguments or, in debug mode, in
     * loadAutoLoginUrl.
     */
    String userId = "";
    @Bind(R.id.welfare_webview)
    FrameLayout welfareFrameLayout;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;
    /**
     * WebView使用的UserAgent，附加兑吧标识
     */
    private static String userAgent = null;
    /**
     * 加载失败图标
     */
    @Bind(R.id.welfare_error)
    ImageView error_btn;
    /**
     * The request code (100) passed to startActivityForResult when a dbnewopen link opens
     * CreditActivity.
     */
    private int requestCode = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.welfare_webview_fragment;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }


    /**
     * Rebuilds both url and CreditActivity.autoLoginUrl from the global address plus the
     * auto-login path. In debug mode the member's user id is appended as uid; for example, id 42
     * ends the address with "&uid=42". With no account or member in debug mode, both values are
     * left unchanged. Outside debug mode uid is always left empty, whatever the login state.
     */
    private void loadAutoLoginUrl() {
        if (BaseApp.debugEnabled) {
            Account account = application.getAccount();
            if (account != null && account.getMember() != null) {
                userId = account.getMember().getUserid();
                url = getString(R.string.app_global_address) + "amuc/api/duiba/autologin?redirect=&uid=" + userId;
                CreditActivity.autoLoginUrl = getString(R.string.app_global_address) + "amuc/api/duiba/autologin?redirect=&uid=" + userId;
            }
        } else {
            url = getString(R.string.app_global_address) + "amuc/api/duiba/autologin?redirect=&uid=";
            CreditActivity.autoLoginUrl = getString(R.string.app_global_address) + "amuc/api/duiba/autologin?redirect=&uid=";
        }
    }

    @OnClick({R.id.welfare_error})
    public void OnClick(View view) {
        // Retry: hides the icon that onReceivedError showed, brings the WebView back and reloads
        // the current url.
        switch (view.getId()) {
            //加载失败，重新加载
            case R.id.welfare_error:
                error_btn.setVisibility(View.GONE);
                getWebView().setVisibility(View.VISIBLE);
                getWebView().loadUrl(url);
                break;
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        application = ReaderApplication.getInstance();
        Account account = application.getAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
        }
        if (arguments != null) {
            url = arguments.getString("url");
            CreditActivity.autoLoginUrl = arguments.getString("url");
        }
        // The "url" argument read above is replaced at once by loadAutoLoginUrl, except in debug
        // mode with no logged-in member, where it survives.
        if (arguments != null) {
            loadAutoLoginUrl();
        }
    }

    @Override
    protected void lazyLoad() {
        // Registers the three @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadAutoLoginUrl();

        // The same object is stored in this class's static field and in CreditActivity's, so the
        // JS bridge, handleUrl and CreditActivity all reach one instance. Whichever assignment
        // runs last wins.
        CreditActivity.creditCallback = callback = new CreditActivity.CreditCallback() {
            @Override
            public void onShareClick(WebView webView, final String title, String description, String imageUrl, String url) {
            }

            @Override
            public void onCopyCode(WebView webView, String code) {
                // Shows the code in a dialog whose two buttons both simply dismiss it.
                new AlertDialog.Builder(webView.getContext())
                        .setTitle("复制券码").setMessage("已复制，券码为：" + code)
                        .setPositiveButton("是", null)
                        .setNegativeButton("否", null).show();
            }

            @Override
            public void onLoginClick(WebView webView, String loginUrl) {
                // Opens the login screen and ignores loginUrl. The page is reloaded later, by
                // onLoginSuccess or refreashLoginFupin.
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewLoginActivity.class);
                startActivity(intent);

            }

            @Override
            public void onLocalRefresh(WebView webView, String params) {

            }

            @Override
            public void onLoginSuccess() {
                // Outside debug mode a successful login does not reload here, and the page keeps
                // its current address.
                if (BaseApp.debugEnabled) {
                    Account account = application.getAccount();
                    if (account != null && account.getMember() != null) {
                        url = getString(R.string.app_global_address) + "amuc/api/duiba/autologin?redirect=&uid=" + account.getMember().getUserid();
                        getWebView().loadUrl(url);
                    }
                }
            }
        };

        if (shareButton != null) {
            // Forwards the share fields stored by handleUrl to the callback.
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onShareClick(webView, shareTitle, shareContent, shareImage, shareLink);
                    }

                }
            });
        }

    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 初始化WebView中的设置数据
     */
    protected void initWebView() {
        // A new WebView on each call; initViewsAndEvents attaches it to welfareFrameLayout.
        webView = new WebView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        WebSettings setting = webView.getSettings();
        int flags = getActivity().getApplicationInfo().flags;
        // Remote WebView debugging is switched on only when the app is built debuggable, and the
        // setting applies process-wide.
        if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setting.setJavaScriptEnabled(true);// 支持JS
        setting.setLoadsImagesAutomatically(true);//图片正常加载
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSaveFormData(true);

        setting.setSavePassword(true);

        setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        setting.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        setting.setSupportMultipleWindows(true);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);//设置滚动条的风格，及滚动条的显示模式，
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);//启用或禁用缓存后的绘制图。如果启用了，getDrawingCache()和
        // 最近返回的位图将由 buildDrawingCache() 方法和相关的方法填充。
        /**
         * 启用数据库与DOM存储
         */
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        /**
         * Android API >= 17 (Android4.2) 需要为暴露给js的方法加上@JavascriptInterface
         */
        webView.addJavascriptInterface(new Object() {
            // Methods on the duiba_app object run on a WebView background thread, so each posts
            // its work to the UI thread before touching the callback or the WebView. Calls are
            // dropped when callback is null.
            @JavascriptInterface
            public void copyCode(final String code) {
                if (callback != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCopyCode(webView, code);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void login() {
                if (callback != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The current page address is passed on as the login URL.
                            callback.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
            }

            @JavascriptInterface
            public void localRefresh(final String params) {
                if (callback != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLocalRefresh(webView, params);
                        }
                    });
                }
            }
        }, "duiba_app");
        // userAgent is static and built once from the first WebView's default string, so later
        // instances reuse it instead of appending the marker again.
        if (userAgent == null) {
            userAgent = webView.getSettings().getUserAgentString() + " Duiba/1.0.8";
        }
        webView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    protected void initViewsAndEvents() {
        initWebView();
        // Loads whatever url the argument and login handling produced; PageClient is installed
        // right after, so later navigations from the page go through handleUrl.
        getWebView().loadUrl(url);
        getWebView().setWebViewClient(new PageClient());
        welfareFrameLayout.addView(webView);
    }

    /**
     * 页面监听
     */
    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The boolean decides whether the WebView's own navigation is cancelled; see
            // handleUrl.
            return handleUrl(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            //加载失败时显示失败图标
            webView.setVisibility(View.GONE);
            // OnClick reverses this swap and reloads url.
            error_btn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in lazyLoad.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //homePath 为兑吧首页路径的标识，只在首页时刷新
        if (reloadOnResume && url.indexOf(homePath) > 0) {
            // The reload needs the static flag and homePath found past the first character of url,
            // e.g. an address ending in /chome/index. Clearing the flag makes it happen once, and
            // later resumes notify the page instead.
            getWebView().reload();
            reloadOnResume = false;
        } else if (getWebView() != null) {
            //通知页面重新回到前台
            getWebView().evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.d("", s);
                }
            });
        }

    }


    //登录后带上uid重新加载兑吧页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashLoginFupin(EventMessage.LoginMessage message) {
        Account account = message.account;
        if (account != null && account.getMember() != null) {
            // Appends the member's getUid() value, whereas loadAutoLoginUrl and onLoginSuccess
            // append getUserid().
            url = getString(R.string.app_global_address) + "amuc/api/duiba/autologin?redirect=&uid=" + account.getMember().getUid();
            getWebView().loadUrl(url);
        }
    }

    //登出后重新加载未带uid的兑吧地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashLogoutFupin(EventMessage.LogoutMessage message) {
        // Reloads whatever address was last stored in the shared CreditActivity.autoLoginUrl, by
        // initArguments or loadAutoLoginUrl.
        url = CreditActivity.autoLoginUrl;
        getWebView().loadUrl(url);
    }

    /**
     * 登录信息变化时重新生成地址并加载
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(SessionInfo.CheckFlag message) {
        // Sticky events are also delivered during register() if one was posted earlier, so the
        // WebView may not exist yet; hence the null check.
        loadAutoLoginUrl();
        if (getWebView() != null) {
            getWebView().loadUrl(url);
        }
        //移除粘性事件，避免重复处理
        EventBus.getDefault().removeStickyEvent(message);
    }

    /**
     * 保存页面传入的分享信息，供分享按钮使用
     *
     * @param shareTitle
     * @param shareContent
     * @param shareImage
     * @param shareLink
     */
    protected void setShareInfo(String shareTitle, String shareContent, String shareImage, String shareLink) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareLink = shareLink;
        this.shareImage = shareImage;
    }

    /**
     * Returns true when the WebView must not load url itself, because this code loaded it
     * explicitly, handed it to another app or consumed it as a command. It returns false only for
     * a non-http(s) scheme when no activity is attached or no app can handle it, letting the
     * WebView try.
     */
    protected boolean handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Compares with the field this.url; the parameter shadows it.
        if (this.url.equals(url)) {
            //如果就是当前页面的地址，直接加载即可（例如刷新便是当前的url）
            view.loadUrl(url);
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);

        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            if ("/client/dbshare".equals(uri.getPath())) {
                // content must hold exactly four '|'-separated parts, e.g. "T|C|I|L" gives title
                // T, content C, image I, link L. split drops trailing empty parts, so "T|C|I|"
                // yields three and is ignored, as are a missing parameter and a null callback.
                String data = uri.getQueryParameter("content");
                if (callback != null && data != null) {
                    String[] arr = data.split("\\|");
                    if (arr.length == 4) {
                        setShareInfo(arr[0], arr[1], arr[2], arr[3]);
                        if (shareButton != null) {
                            shareButton.setVisibility(View.VISIBLE);
                            shareButton.setClickable(true);
                        }

                    }
                }
            }
           else if ("/client/dblogin".equals(uri.getPath())) {
                if (callback != null) {
                    // Same login path as the JS login() method, posted to the UI thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
            } else if (url.contains("dbnewopen")) {//打开新的兑吧页面
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreditActivity.class);
                intent.putExtra("navColor", "#ffffff");
                intent.putExtra("titleColor", "#000000");
                // Every "dbnewopen" in the address becomes "none" before CreditActivity receives
                // it, e.g. "a?dbnewopen" becomes "a?none".
                intent.putExtra("url", url.replace("dbnewopen", "none"));
                startActivityForResult(intent, requestCode);
            } else if (url.endsWith(".apk") ||
                    url.contains(".apk?")) {
                // Matches addresses ending in .apk or containing ".apk?", e.g. "x.apk?v=2", and
                // opens them with an external viewer.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                return true;
            } else {
                // Any other http(s) address loads in place.
                view.loadUrl(url);
            }
        } else {
            //其他协议交给能处理的应用
            if (getActivity() == null) {
                return false;
            }
            PackageManager packageManager = getActivity().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // MATCH_DEFAULT_ONLY limits the query to activities that accept an implicit VIEW
            // intent, so startActivity below is reached only when one exists.
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (infos.size() > 0) {
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
        return true;

    }

}
