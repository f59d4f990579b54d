/*
 * Hosts the inherited webView in a lazily loaded fragment. initArguments reads "url" and an
 * optional "thisAttID". initViewsAndEvents attaches the clients and adds webView to the frame.
 * lazyLoad then loads the url. Links ending in .apk are handed to the system as a view intent,
 * http and https links load in place, and other links are dropped. A back button steps through
 * history and is shown only when history exists.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.LazyFragment;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ui.WebViewFragment;

public class HomeWebViewFragment extends WebViewFragment {
    @Bind(R.id.fl_home_webview) FrameLayout flHomeWebview;
    @Bind(R.id.pro_newslist) MaterialProgressBar proNewslist;
    @Bind(R.id.imgbtn_webview_back) ImageButton imgbtnWebviewBack;

    private String url;
    /**
     * This stays 0 when the bundle has no "thisAttID" entry.
     */
    private int thisAttId = 0;

    @Override
    protected void lazyLoad() {
        // Loading waits for lazyLoad instead of view setup, so the page is fetched only when the
        // base class triggers it.
        webView.loadUrl(url);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // These clients replace any set in super.initViewsAndEvents, which must run first.
        webView.setWebViewClient(new HomeWebViewClient());
        webView.setWebChromeClient(new HomeWebChromeClient());
        flHomeWebview.addView(webView);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        url = bundle.getString("url");
        thisAttId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
    }

    @OnClick({R.id.imgbtn_webview_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_webview_back:
                // Each tap goes back one page while webView has history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private class HomeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(LazyFragment.logTag, LazyFragment.logTag + "-shouldOverrideUrlLoading-url-" + url);

            if(url.endsWith(".apk")){
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }else{
                // Links with other schemes, such as mailto:, are neither loaded nor passed on,
                // because the method still returns true.
                if(url.startsWith("http://") || url.startsWith("https://")){
                    webView.loadUrl(url);
                }
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs after every page load, so the button appears once there is a page to go
            // back to and hides on the first page.
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    private class HomeWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, a progress of 30 shows the bar and a progress of 100 hides it.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }
}
