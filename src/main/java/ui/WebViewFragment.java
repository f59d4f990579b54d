/*
 * Fragment base that creates a WebView in initViewsAndEvents and configures it for JavaScript,
 * zoom, database and DOM storage, plugins, autoplay without a user gesture, and wide-viewport
 * overview layout. Pause and resume are forwarded to the WebView, so initViewsAndEvents must have
 * created it before the first pause.
 */
package ui;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.util2.AppUtils;

public abstract class WebViewFragment  extends AppBaseFragment{

    public WebView webView;

    @Override
    protected void initViewsAndEvents() {
        webView = new WebView(context);
        setupWebSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void setupWebSettings(){

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // setMediaPlaybackRequiresUserGesture exists only from API level 17, so the call is
        // guarded.
        if(AppUtils.isAndroidVersionAbove41()){
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport below, this zooms a page laid out wider than the screen
        // out to fit its width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

    }
}
