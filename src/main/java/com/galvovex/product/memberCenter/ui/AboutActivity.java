/*
 * Shows the About page in the WebView supplied by the base activity. initViews loads the page
 * relative to app.shareText. initListeners reads the saved night-mode flag, attaches a client that
 * keeps every link inside this WebView and a chrome client that drives the progress bar, enables
 * JavaScript, and places the WebView in the layout's frame. When a page finishes loading, the
 * saved flag is handed to the page's isNight function.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.product.base.WebViewBaseActivity;
import com.giiso.dailysunshine.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AboutActivity extends WebViewBaseActivity {

    @Bind(com.galvovex.product.R.id.fl_about_us)
    FrameLayout flAboutUs;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Read in initListeners from the NightModeMsg preferences under the key nightState, defaulting
     * to false when absent, and then only passed to the page.
     */
    private boolean nightMode;

    @Override
    protected void initViews() {
        // The page path is appended to app.shareText (the config's root URL), so that base must
        // end with a separator.
        webView.loadUrl(app.shareText + "other/aboutus.html");
    }

    @Override
    protected void initListeners() {
        // The base setup runs first, so anything it configures on the WebView can be replaced by
        // the calls below.
        super.initListeners();
        SharedPreferences sp = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        nightMode = sp.getBoolean("nightState", false);
        webView.setWebViewClient(new AboutWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the isNight call made in onPageFinished to run.
        settings.setJavaScriptEnabled(true);
        // Pages that do not declare their own charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");
        // Adds the WebView into the frame from the layout; a View can have only one parent, so the
        // WebView must not already be attached elsewhere.
        flAboutUs.addView(webView);

    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.about;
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
        return "关于我们";
    }

    private class AboutWebViewClient extends WebViewClient {

        /**
         * Reloads the clicked URL in this same WebView and returns true, so links are never handed
         * to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回true继续拦截，false由webView处理
            Log.i(className, className + "-shouldOverrideUrlLoading-url-" + url);
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar at the start of every page load, including pages reached by links.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!nightMode) {
                nightMode = false;
            } else if (nightMode) {
                nightMode = true;
            }
            //页面加载完成后，设置夜间模式
            view.loadUrl("javascript:isNight(" + nightMode + ")");
        }
    }


    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }
}
