package com.galvovex.product.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page of the credit mall (兑吧) opened from another mall page ("dbnewopen" links; extra "url").
 * autoLoginUrl is the mall's auto-login address, creditCallback the hooks of the screen that shows
 * the mall; a login link of this page goes to them.
 */
public class CreditActivity extends Activity {

    public static String autoLoginUrl;
    public static CreditCallback creditCallback;

    /**
     * What the mall page asks of the app: copy a coupon code, share, log in, refresh the credits.
     */
    public interface CreditCallback {
        void onCopyCode(WebView webView, String code);

        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLoginClick(WebView webView, String currentUrl);

        void onLoginSuccess();

        void onLocalRefresh(WebView webView, String credits);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("/client/dblogin") && creditCallback != null) {
                    creditCallback.onLoginClick(view, view.getUrl());
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
