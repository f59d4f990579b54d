/*
 * Shows one web page in a titled screen and keeps all navigation inside the inherited webView.
 * readArguments stores the "url" and "columnName" extras, initViews loads that url, and
 * initListeners attaches the two clients and puts webView into the layout's frame. The page client
 * sends every link back into the same view. The chrome client hides the progress bar once loading
 * reaches 100. A tap on the subscribe view closes the screen.
 */
package com.galvovex.product.home.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.base.WebViewBaseActivity;
import com.giiso.dailysunshine.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceWebViewActivity extends WebViewBaseActivity {
    /**
     * These are filled in by the binder and are null after unbind.
     */
    @Bind(R.id.fr_right_subscribe) View imgRightSubmit;
    @Bind(com.galvovex.product.R.id.fl_home_webview_activity) FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar) MaterialProgressBar contentInitProgressbar;

    /**
     * A missing argument leaves this null, because Bundle.getString returns null for an absent
     * key.
     */
    private String url;
    private String columnName;

    @Override
    protected void readArguments(Bundle arguments) {
        // A null columnName flows straight through getTitleText as the title.
        columnName = arguments.getString("columnName");
        url = arguments.getString("url");
    }

    @Override
    protected void initViews() {
        // This load uses the url stored by readArguments, so that method must run first.
        webView.loadUrl(url);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        imgRightSubmit.setVisibility(View.VISIBLE);

        // Setting the clients replaces any that were attached to webView earlier, for example by
        // the base class.
        webView.setWebViewClient(new ServiceWebViewClient());
        webView.setWebChromeClient(new ServiceWebChromeClient());
        // webView lives outside the inflated layout and only appears on screen once it is added to
        // this frame.
        flHomeWebviewActivity.addView(webView);
    }

    private class ServiceWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown at every page start. onPageFinished leaves it alone, so only the
            // chrome client hides it again.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(BaseAppCompatActivity.className,
                    BaseAppCompatActivity.className + "-shouldOverrideUrlLoading-url-" + url);
            // Returning true after loading the url ourselves keeps the link in this webView for
            // every scheme, instead of handing it to another app.
            webView.loadUrl(url);
            return true;
        }
    }

    private class ServiceWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, a progress of 40 shows the bar and a progress of 100 hides it.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.fr_right_subscribe})
    public void onClick(View view) {
        if (view.getId() == R.id.fr_right_subscribe) {
            // The subscribe-id view acts as a close button and ends the activity.
            this.finish();
        }
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.home_service_webview_activity;
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        // Returning false reports the right swipe as not handled by this screen.
        return false;
    }

    @Override
    protected boolean showsTitle() {
        // The title bar is shown, with the text from getTitleText.
        return true;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }
}
