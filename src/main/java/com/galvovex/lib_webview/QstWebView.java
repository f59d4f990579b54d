/*
 * A vertical LinearLayout that stacks an optional thin horizontal progress bar above a WebView it
 * creates itself, shaped by the showProgressBar and isSquare XML attributes. The constructor reads
 * those attributes first, then initWebView builds the views, sets both clients, applies the
 * settings and registers a JsBridge named "h5JsBridge" bound to the current h5JsInterface.
 * QstWebViewClient injects a font style after each page load and serves that font from assets,
 * routes URL loading to h5JsInterface and reports errors to loadErrorListener. QstWebChromeClient
 * drives the progress bar and asks the user about geolocation. After destroyWebView, only the
 * methods that check webView for null still work.
 */
package com.galvovex.lib_webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.InputStream;

import webview.WebCommandAdapter;
import webview.WebCommandListener;

/**
 * @className:QstWebView
 * @classDescription:封装后的webview, 包含进度条,并且可通过
 * setH5JsInterface(WebCommandListener h5JsInterface)与h5通行
 */
@SuppressLint("SetJavaScriptEnabled")
public class QstWebView extends LinearLayout {

    /**
     * Null when showProgressBar is false; setProgressbarVisibility and onProgressChanged check for
     * that.
     */
    private ProgressBar progressBar;

    private WebView webView;

    private Context context;

    private boolean showProgressBar = true;

    private LoadErrorListener loadErrorListener;

    private boolean canAppGoBack;

    private boolean isSquare = false;

    /**
     * Starts as an empty adapter, so the first bridge and shouldOverrideUrlLoading have a listener
     * before setH5JsInterface is called.
     */
    WebCommandListener h5JsInterface = new WebCommandAdapter() {
    };

    /**
     * The attributes must be read before initWebView, because both flags decide what it builds.
     * They default to a visible progress bar and a non-square view.
     */
    public QstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 自定义属性扩展 :1.是否显示进度条 2.是否是正方形
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.QstWebView);
        showProgressBar = typedArray.getBoolean(
                R.styleable.QstWebView_showProgressBar, true);

        isSquare = typedArray.getBoolean(R.styleable.QstWebView_isSquare,
                false);
        typedArray.recycle();
        initWebView();
    }

    /**
     * Adds 0.5 so that the caller's int cast rounds instead of truncating. For example, 2 dp at
     * density 3.0 gives 6.5, which becomes 6 px.
     */
    private float dpToPx(int dp) {
        Context c = getContext();
        if (c != null) {
            return (dp * c.getResources().getDisplayMetrics().density + 0.5f);
        }
        return dp;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initWebView() {
        // On each layout pass, the smaller of the measured width and height is applied to both
        // layout params; for example, 1080x1600 becomes 1080x1080. The listener stays registered
        // while that side is 0 and removes itself once a non-zero size is applied.
        if (isSquare) {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onGlobalLayout() {
                            ViewGroup.LayoutParams pl = getLayoutParams();
                            int height = getMeasuredHeight();
                            int width = getMeasuredWidth();
                            if(height > width ){
                                height = width;
                            }

                            if ( height != 0) {
                                pl.height = pl.width = height;
                                setLayoutParams(pl);

                                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });

        }
        setOrientation(LinearLayout.VERTICAL);
        // 显示进度条则初始化进度条
        if (showProgressBar) {
            progressBar = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleHorizontal);

            progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) dpToPx(2)));

                progressBar.setProgressDrawable(context.getResources()
                        .getDrawable(R.drawable.qst_progressbar_bg));

            addView(progressBar);

            progressBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        }

        // Created in code rather than inflated. It fills the space left below the progress bar.
        webView = new WebView(context);
        webView.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        addView(webView);

        webView.setWebChromeClient(new QstWebChromeClient());

        configureSettings();

        // These steps are skipped in the layout editor preview. Outside it, the white background
        // set above is made fully transparent.
        if (!isInEditMode()) {
            // 自定义JS回调
            webView.addJavascriptInterface(
                    new JsBridge(webView, h5JsInterface), "h5JsBridge");

            // 移除系统注入的JS接口
            webView.removeJavascriptInterface("searchBoxJavaBredge_");

            webView.setWebViewClient(new QstWebViewClient());
            CookieManager.getInstance().setAcceptCookie(true);
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
        }
    }

    /**
     * Remote debugging is turned on only for debuggable builds. LOAD_CACHE_ELSE_NETWORK serves a
     * cached copy even after it expires. File access is allowed, but file URLs can read neither
     * other files nor other origins. The geolocation database is kept in a private "database"
     * directory of the app.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void configureSettings() {
        if (webView == null) {
            return;
        }
        if (isInEditMode()) {
            return;
        }
        WebSettings webSettings = webView.getSettings();// 获取web设置服务
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // Web端开发者工具
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (isAndroidAbove41()) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 如果不设置，WebView则不会保存数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String databasePath = context.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Cuts the release string to its first two parts and compares it as a number. For example,
     * "4.4.2" becomes 4.4, which returns true; "4.1.2" becomes 4.1, which returns false; "10"
     * becomes 10.0, which returns true. A string that fails to parse is treated as a newer version
     * and returns true.
     */
    public static boolean isAndroidAbove41() {
        String release = Build.VERSION.RELEASE;
        int beginIndex = release.indexOf('.');
        if (-1 != beginIndex) {
            beginIndex = release.indexOf('.', beginIndex + 1);
            if (-1 != beginIndex) {
                release = release.substring(0, beginIndex);
            }
        }
        // 版本号无法解析时按高版本处理
        boolean isJellyBean = true;
        try {
            Double ver = Double.parseDouble(release);
            if (!(ver > 4.1)) {
                isJellyBean = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isJellyBean;
    }

    /**
     * @return boolean
     * @name: canGoBack
     * @Description: 是否可以后退
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void destroyWebView() {
        webView.destroy();
        webView = null;
    }

    /**
     * @return void
     * @name: goBack
     * @Description: 后退
     */
    public void goBack() {
        webView.goBack();
    }

    /**
     * Turns on the drawing cache and returns its bitmap. It returns null only after
     * destroyWebView.
     */
    public Bitmap getImageFromWeb() {
        if (webView != null) {
            webView.setDrawingCacheEnabled(true);
            return webView.getDrawingCache();
        }
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * @param url
     * @return void
     * @name: loadJavascript
     * @Description: 执行某段JS代码
     */
    public void loadJavascript(String url) {
        // Adds the "javascript:" prefix, so callers pass bare script.
        if (webView != null) {
            webView.loadUrl("javascript:" + url);
        }
    }

    /**
     * @param url
     * @return void
     * @name: loadPage
     * @Description: 加载页面
     */
    public void loadPage(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }

    }

    /**
     * @return void
     * @name: pauseWebView
     * @Description: 暂停
     */
    public void pauseWebView() {
        // WebView.pauseTimers applies to every WebView in the process, not just this one;
        // resumeWebView undoes it.
        webView.onPause();
        webView.pauseTimers();
    }

    /**
     * @return void
     * @name: resumeWebView
     * @Description: 恢复
     */
    public void resumeWebView() {
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * @param canAppGoBack void
     * @name: setCanAppGoBack
     */
    public void setCanAppGoBack(boolean canAppGoBack) {
        this.canAppGoBack = canAppGoBack;
    }

    /**
     * @return void
     * @name: setH5JsInterface
     * @Description: 设置jscommand 回调函数
     */
    public void setH5JsInterface(WebCommandListener h5JsInterface) {
        // Replaces the listener that shouldOverrideUrlLoading uses, and registers a new bridge
        // under the same name. Like any added JavaScript interface, the page sees it only after
        // its next load.
        this.h5JsInterface = h5JsInterface;
        if (webView != null) {
            webView.addJavascriptInterface(
                    new JsBridge(webView, h5JsInterface), "h5JsBridge");
        }
    }

    public void setLoadErrorListener(LoadErrorListener loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    /**
     * @param visibility void
     * @name: setProgressbarVisibility
     * @Description: 显示/隐藏 progressBar
     */
    public void setProgressbarVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * @ClassName QstWebViewClient
     * @ClassDescription 页面加载完成后注入字体,加载出错时回调,拦截url
     */
    class QstWebViewClient extends WebViewClient {
        public QstWebViewClient() {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Runs after every page finishes. It appends a style element that declares the myhyqh
            // font family from a font URL and forces that family on all elements and on the body.
            // The font file name is the one shouldInterceptRequest looks for.
            String js = "javascript:!function(){s=document.createElement('style');s.innerHTML=\"" +
                    "@font-face{font-family:myhyqh;src:url('****/fonts/FZBiaoYS_GBK_YS.ttf');}" +
                    "*{font-family:myhyqh !important;}" +
                    "\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()";

            webView.loadUrl(js);
            super.onPageFinished(webView, url);
            // Turns automatic image loading back on if anything turned it off while the view still
            // exists.
            if (QstWebView.this.webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        // 报错时触发
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Only with a listener set does the failed page get replaced by about:blank before the
            // error is reported. Without one, the WebView's default error handling stays.
            if (null != loadErrorListener) {
                view.loadUrl("about:blank");
                loadErrorListener.onLoadError(errorCode, description,
                        failingUrl);
            }
        }

        // 拦截请求，字体文件改用本地assets中的字库
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
            Log.i("webview", "load intercept request:" + url);
            // Any request whose URL contains the font file name is answered from the copy in
            // assets. If the asset cannot be opened, the error is printed and the default response
            // is returned.
            if (url != null && url.contains("FZBiaoYS_GBK_YS.ttf")) {
                try {
                    InputStream localCopy = getContext().getAssets().open("fonts/FZBiaoYS_GBK_YS.ttf");
                    webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8", localCopy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return webResourceResponse;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A true result means the listener handled the URL and the WebView does not load it.
            // The result is false only when the listener has been set to null.
            if (h5JsInterface != null) {
                return h5JsInterface.handleUrl(url);
            } else {
                return false;
            }
        }
    }

    // 用于监听web进度
    class QstWebChromeClient extends WebChromeClient {
        public QstWebChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a 1x1 bitmap in place of the default poster shown for videos that are not
            // playing.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            return bitmap;
        }

        /**
         * The dialog cannot be dismissed without a choice. Both answers pass retain=false, so the
         * origin is asked again next time.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // 由用户决定是否允许该网页获取位置
            new AlertDialog.Builder(context).setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    }).show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                // The bar hides at 100 and reappears on any lower value, so each new load shows it
                // again.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Called from onReceivedError after the page has been replaced by about:blank.
     */
    public interface LoadErrorListener {

        void onLoadError(int errorCode, String description, String failingUrl);

    }
}
