/*
 * Shows a column's web page in a WebView placed inside a frame, with a progress bar visible while
 * loading. initArguments reads the column, parent column id and the "URL" argument.
 * initViewsAndEvents attaches the inherited webView with the two clients below, and lazyLoad loads
 * the URL into it.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ui.WebViewFragment;

public class NewsWebViewFragment extends WebViewFragment {
    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    private Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;
    private String url;

    @Override
    protected void lazyLoad() {
        // Loads the url that initArguments read from the "URL" argument.
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Calls super first, then installs both clients before adding webView to the frame.
        super.initViewsAndEvents();
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flNewsWebview.addView(webView);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // column must be present, since getColumnName is called on it. parentColumnId defaults to
        // 0.
        column = (Column) arguments.getSerializable("column");
        parentColumnId = arguments.containsKey("theParentColumnID")
                ? arguments.getInt("theParentColumnID") : 0;
        url = arguments.getString("URL");
        columnName = column.getColumnName();
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar as soon as any page starts.
            if (proNewslist != null) {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same webView and returns true, so the WebView does not
            // handle the link itself.
            Log.i(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar at 100 percent and shows it for any lower value. The null checks cover
            // the field after unbind has set it to null.
            if (newProgress == 100) {
                if(proNewslist!=null){
                    proNewslist.setVisibility(View.GONE);
                }
            } else {
                if(proNewslist!=null){
                    proNewslist.setVisibility(View.VISIBLE);// 开始加载
                }
            }
        }
    }
}
