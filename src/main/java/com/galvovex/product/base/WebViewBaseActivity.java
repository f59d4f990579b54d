/*
 * Builds a WebView in initListeners and sets it up for interactive pages: JavaScript, zoom, DOM
 * and database storage, plugins, gesture-free media playback on newer releases, and a
 * wide-viewport overview layout that fits pages to the screen width. Subclasses reach it through
 * the public webView field.
 */
package com.galvovex.product.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.util2.AppUtils;

/**
 * WebView设置
 */

public abstract class WebViewBaseActivity extends BaseActivity {

    public WebView webView = null;
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);  //支持与js交互
        webView.getSettings().setSupportZoom(true);         //支持缩放
        webView.getSettings().setDatabaseEnabled(true);     //开启 database storage API 功能
        webView.getSettings().setDomStorageEnabled(true);   //开启DOM storage API 功能
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (AppUtils.isAndroidVersionAbove41()) {
            // 视频自动播放
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setDomStorageEnabled(true);

        // 支持内容重新布局
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Overview mode together with a wide viewport zooms the page out to the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true); // 使得图片适应屏幕
    }

    @Override
    protected void initListeners(){
        // The view is created in code with this activity as context and configured right after
        // creation.
        webView = new WebView(this);
        configureWebView();
    }

}
