/*
 * Shows a cover page chosen by a cached configuration: a web page, a remote image, or the bundled
 * splash image when nothing usable is cached. initViews reads the config from preferences, and
 * showConfig picks the view to show by page type. initListeners creates the WebView and puts it
 * into its container. The back button just closes the screen, and onDestroy detaches and destroys
 * the WebView.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.view.VideoView;
import com.galvovex.product.welcome.beans.ConfigResponse;

import com.bumptech.glide.Glide;

/**
 * 封面图
 */
public class CoverNewsActivity extends BaseActivity {

    @Bind(R.id.covernews_image)
    ImageView imageView;
    @Bind(R.id.covernews_back)
    ImageView back;
    @Bind(R.id.covernews_video)
    VideoView videoView;
    @Bind(R.id.covernews_webview)
    FrameLayout webViewFrameLayout;
    /**
     * Created in code rather than bound, so onDestroy must detach and destroy it.
     */
    private WebView webView;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.covernews_activity;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews() {
        loadConfig();
    }

    private void loadConfig() {
        // 从缓存中获取配置信息
        String useridKey = "cache_config_appID_" + ReaderApplication.sessionToken;
        String configString = prefs.getString(useridKey);
        ConfigResponse config;
        // Treats null, an empty string and the literal text "null" as no cached config.
        if (configString != null && !"null".equalsIgnoreCase(configString) && configString.length() > 0) {
            config = ConfigResponse.objectFromData(configString);
        } else {
            config = null;
        }

        // config is null here when nothing was cached or when objectFromData returned null; both
        // cases show the splash image.
        if (config == null) {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.splash);
        } else {
            showConfig(config);
        }
    }

    private void showConfig(ConfigResponse config) {
        int type = config.getPageType();
        // Only types 0 and 1 change the views; any other type leaves the layout as it was
        // inflated.
        switch (type) {
            case 1:
                String url = config.getPageUrl();
                // startsWith("http") accepts both http and https addresses; a blank or non-web URL
                // breaks out without changing any view.
                if (!StringUtils.isBlank(url) && url.startsWith("http")) {
                    imageView.setVisibility(View.GONE);
                    webViewFrameLayout.setVisibility(View.VISIBLE);
                    setupWebViewClient(webView);
                    webView.loadUrl(url);

                    return;
                }
                break;
            case 0:
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // Falls back from the big picture to the middle one, then to the small one, and
                // finally to the splash drawable if all three are blank.
                String imageUrl = config.getPicUrlBig();
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = config.getPicUrlMiddle();
                }
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = config.getPicSmall();
                }
                if (StringUtils.isBlank(imageUrl)) {
                    imageView.setImageResource(R.drawable.splash);
                } else {
                    // The application context keeps the load from being tied to this activity's
                    // lifecycle. The splash shows while loading, and the image fades in over 300
                    // ms.
                    Glide.with(this.getApplicationContext())
                            .load(imageUrl)
                            .crossFade(300)
                            .placeholder(R.drawable.splash)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                }
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Created here rather than declared in the layout, then added to the bound container.
        webView = new WebView(this);
        webViewFrameLayout.addView(webView);
    }

    protected void setupWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.covernews_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.covernews_back:
                finish();
                break;
        }
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.destroyDrawingCache();
        }
        // The WebView is detached from its container before it is destroyed below.
        if (webViewFrameLayout != null) {
            webViewFrameLayout.removeAllViews();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
