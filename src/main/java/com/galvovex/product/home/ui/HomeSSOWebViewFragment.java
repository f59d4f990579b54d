/*
 * Shows web pages in an embedded WebView, first sending the target address through a
 * single-sign-on endpoint that carries the current account's token and uid. lazyLoad registers for
 * EventBus events and loads the initial SSO address. Sticky main-thread events then reload the
 * page: an account update wraps the current page again, and a logout clears history and reloads
 * without credentials. The WebViewClient keeps links inside this view and hands .apk links to an
 * external viewer. For a redirect.app address it stores that address's query so the login page can
 * be reloaded once an account is known.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import account.api.SessionInfo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ui.WebViewFragment;

/**
 * 带SSO登录的Webview页面
 */
public class HomeSSOWebViewFragment extends WebViewFragment {
    private final String logTag4 = "HomeSSOWebViewFragment";
    /**
     * Comes from the "url" argument and is reused on logout, so the anonymous SSO address leads
     * back to the first page.
     */
    private String initialUrl;
    private String currentUrl;
    /**
     * Holds the query, starting at "?", of the last redirect.app address. While it is non-blank,
     * an account update goes to loadRedirectLogin instead of wrapping currentUrl again.
     */
    String redirectQuery = "";
    @Bind(R.id.url)
    TextView urlText;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    private int attachmentId = 0;
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    protected void onUserInvisible() {

    }

    private String buildSsoUrl(String redirectUrl, Account thisAccount)
    {
        String token="";
        String uid = "";

        // A null account leaves token and uid empty, which builds the address for an anonymous
        // visitor.
        if (thisAccount != null) {
            token = thisAccount.getMember().getToken();
            uid = thisAccount.getMember().getUid();
        }

        String ssoUrl =getString(R.string.sso_address)+"simpleLogin?code=wz"+"&devid="+BaseApp.label+"&token="+token+"&uid="+uid+"&redirectUrl="+Uri.encode(redirectUrl);
        // 不记录包含token的完整地址
        Log.i("HomeSSOWebViewFragment", "simpleLogin redirectUrl=" + redirectUrl);

        return ssoUrl;
    }

    private void loadRedirectLogin(Account thisAccount) {
        if (!StringUtils.isBlank(redirectQuery)) {
            // redirectQuery already begins with "?", so appending it to "login" gives login?...,
            // with token, devid and uid added after it. The account must be non-null here because
            // its member is read directly.
            currentUrl = getString(R.string.sso_address) + "login" + redirectQuery + "&token=" + thisAccount.getMember().getToken() + "&devid=" + BaseApp.label+"&uid="+thisAccount.getMember().getUid();
            webView.loadUrl(currentUrl); //重新在调一遍  以便登陆成功。
        }
        // Clearing the query makes the redirect one-shot, so later account updates wrap currentUrl
        // instead.
        redirectQuery = null;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void lazyLoad() {
        // Registration pairs with the unregister in onDestroy. The sticky subscriptions also
        // receive the latest login or logout event already posted.
        EventBus.getDefault().register(this);
        currentUrl = buildSsoUrl(initialUrl, getAccount());
        webView.loadUrl(currentUrl);

    }

    @Override
    protected void initViewsAndEvents() {
        // The base class sets up webView, so it must run before the clients are attached and the
        // view is placed in the frame.
        super.initViewsAndEvents();
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flHomeWebview.addView(webView);
    }

    /**
     * 完成登出
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(SessionInfo.PendingState pendingState) {
        // Clearing history keeps the back button from returning to pages loaded under the ended
        // session.
        webView.clearHistory();
        currentUrl = buildSsoUrl(initialUrl, null);
        webView.loadUrl(currentUrl);

    }

    @Override
    protected void initArguments(Bundle args) {
        initialUrl = args.getString("url");
        if (args.containsKey("thisAttID"))
            attachmentId = args.getInt("thisAttID");
        else
            attachmentId = 0;

    }

    @OnClick({R.id.imgbtn_webview_back})
    public void onClick(View view) {
        if (view.getId() == R.id.imgbtn_webview_back) {
            // Steps back through WebView history only; the fragment itself is not closed here.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                imgbtnWebviewBack.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(final SessionInfo.AccountHolder accountInfo) {

        if (StringUtils.isBlank(redirectQuery)) {
            if (!StringUtils.isBlank(currentUrl)) {
                currentUrl = buildSsoUrl(currentUrl, accountInfo.data);
                webView.loadUrl(currentUrl);

            }
        } else  //重定向到登录页面的处理
        {
            loadRedirectLogin(accountInfo.data);

        }


    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

    private class UrlWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The back button is visible only while the WebView has history to return to.
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }

        // 重写父类方法，让新打开的网页在当前的webview中显示
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;
            urlText.setText(currentUrl);
            Log.i(logTag, logTag + "-shouldOverrideUrlLoading-url-" + currentUrl);
            // The .apk test runs first, so an .apk address that also contains redirect.app is
            // opened as a download.
            if (currentUrl.endsWith(".apk")) { // 下载应用
                Uri uri = Uri.parse(currentUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (currentUrl.contains("redirect.app")) { //重定向

                int queryStart = currentUrl.indexOf("?");
                redirectQuery = queryStart >= 0 ? currentUrl.substring(queryStart) : "";

                // In debug the login page loads at once with the current account. Otherwise the
                // login screen opens, and a later AccountHolder event reaches loadRedirectLogin
                // through refreshLoginInfo.
                if (application.debugEnabled) {
                    loadRedirectLogin(getAccount());
                } else {
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                }

            } else if (currentUrl.startsWith("http://") || currentUrl
                    .startsWith("https://")) // 网页
            {
                webView.loadUrl(currentUrl);
            }

            // Returning true for every address stops the WebView from loading on its own. http and
            // https are reloaded explicitly above, and other schemes are dropped.
            return true;
        }

    }
}
