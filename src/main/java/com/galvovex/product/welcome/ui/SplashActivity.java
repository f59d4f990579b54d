/*
 * Runs the app's launch screen. On first boot it shows a consent popup; it then loads remote
 * config and an optional launch ad, shows that ad as an image, GIF, looping video, web page or
 * built-in default picture under a skip countdown, and finally opens the help or home screen.
 * SplashHandler serializes the work on the main thread. Message 206 carries an ad into showMedia,
 * with arg1 as seconds, arg2 as one of the type constants and obj as the resource. Message 207
 * leaves the splash only when adFinished is set and neither an exit nor a launch has happened yet.
 * onAdLoaded and onConfigReceived choose the ad and pass it to handleAdResource, which turns
 * server type codes into those messages; the countdown's end, a tap on the ad or the skip button
 * each send 207.
 */
package com.galvovex.product.welcome.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.voice.VoiceReadPlayer;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.HelpActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.push.MyGetuiService;
import com.galvovex.product.view.VideoView;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.galvovex.product.widget.TypefaceTextView;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import app.util2.ImageLoaderHelper;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import app.util2.AppUtils;
import app.util2.LocationHelper;
import app.util2.ProcessUtils;

import app.util3.FileUtils;

import app.callback2.ActionCallback;

import request.RequestHelper;

import network.ApiClientFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import contract.SplashView;

import kotlin.Unit;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements SplashView, so the presenter built in loadConfigTask reports ad, config and error
 * outcomes back through the overridden callbacks below.
 */
public class SplashActivity extends BaseActivity implements SplashView {
    /**
     * Internal media kinds carried in arg2 of message 206 and switched on in showMedia. They are
     * separate from the server type codes 0 to 3 that handleAdResource accepts.
     */
    private final int typeImage = 5;
    private final int typeGif = 6;
    private final int typeVideo = 7;
    private final int typeWeb = 8;
    private final int typeDefault = 9;
    @Bind(R.id.ivSpash)
    ImageView ivSpash;
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    @Bind(R.id.btnSplashSkip)
    Button btnSplashSkip;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    @Bind(R.id.iv_splash_logo)
    ImageView iv_splash_logo;
    @Bind(R.id.layout_splash)
    LinearLayout layout;
    @Bind(R.id.tv_Splash_Extension)
    TypefaceTextView tv_Splash_Extension;
    /**
     * Response stored by applyConfig; when it is set, onConfigReceived uses it instead of the
     * response it receives.
     */
    ConfigResponse config;
    /**
     * Config ad chosen by onConfigReceived. A non-zero show type lets a tap on the ad leave with
     * adClicked set, and goToNextPage then forwards this bean.
     */
    private ConfigResponse.OpenBean openBean;
    /**
     * Ad-slot data from onAdLoaded. When it is present with an unused setting other than -1, it
     * overrides config ads and supplies the label text in startCountdown.
     */
    private AdvertisementBean.DataBean adData;
    /**
     * Second at or below which the skip button becomes active; -1 means the ad cannot be skipped.
     * Example: with 5 seconds in total and a close setting of 3, onAdLoaded stores 2, so the
     * button reads 跳过 2 and then 跳过 1.
     */
    private int skipCountdown = 0;
    /**
     * Set on the first report of 100 percent progress, so the countdown starts once; after that,
     * load errors no longer end the splash.
     */
    private boolean webLoaded = false;
    private String extraText = "";
    /**
     * Launch URI, kept only when it has a fileId query parameter; goToNextPage forwards it when
     * its scheme matches.
     */
    private Uri data;
    /**
     * Stays at -1 until onPause records a position; onResume resumes playback only for values
     * above zero.
     */
    private int savedVideoPosition = -1;

    /**
     * Countdown subscription. onDestroy disposes it so that its completion does not post 207 after
     * the activity is gone.
     */
    private Disposable disposable;
    /**
     * Gate that message 207 checks. Every path that sends 207 sets it to true first, and the
     * handler resets it to false when it launches. Because it is static, its value carries over to
     * any later instance of this activity.
     */
    private static boolean adFinished = false;
    /**
     * Set by a tap on the ad; goToNextPage then forwards the ad data instead of the launch URI.
     */
    private boolean adClicked = false;//广告位,跳过点击状态
    private boolean skipClicked;
    private String linkUrl;//广告位跳转链接
    /**
     * Static; once back has been pressed, a 207 message no longer opens the next page.
     */
    private static boolean exitRequested = false;//手机返回键

    private SharedPreferences helpPrefs = null;

    /**
     * Launch extras from readArguments; goToNextPage adds ad or share keys to it and copies it
     * into the next intent.
     */
    private Bundle extrasBundle;
    /**
     * Set at the start of goToNextPage so that later 207 messages cannot start a second screen.
     */
    private boolean mainLaunched = false;//是否已经跳入主页
    private boolean showHelp = false;
    /**
     * Holds the activity through a WeakReference and handles messages 206, 207 and 209.
     */
    private SplashHandler handler = new SplashHandler(this);
    /**
     * Created lazily in loadConfigTask; onAction requests an ad, and onDismiss is called on every
     * other outcome.
     */
    private ActionCallback presenter = null;
    String tag = "SplashActivity";
    private SharedPreferences firstBootPrefs;
    protected SharedPreferences readerPrefs;

    /**
     * Length of the config ad that was picked; skipCountdown gets the same value.
     */
    private int totalSeconds = 0;
    /**
     * Window and its attributes, captured in initListeners. showAgreementDialog changes their
     * alpha to dim the screen, so initListeners must run before the dialog opens.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private boolean firstPermission;//是否首次统一申请权限
    private PopupWindow agreementPopup;//隐私协议弹窗
    private WebView webView;//启动广告
    private SharedPreferences checkStatePrefs;/*读取消息推送-配置*/

    /**
     * Handles message 206. Without a network it ends the splash at once. For images and GIFs, the
     * part of obj after its last slash is looked up in the cache directory; for example, an obj
     * ending in a/b/ad.gif looks for cacheDir plus ad.gif. A cached file is loaded with Glide and
     * the countdown starts only once it is displayed. A load failure ends the splash, and a
     * missing file still runs the countdown.
     */
    private void showMedia(Message msgApi) {
        if (InfoHelper.checkNetWork(context)) {
            //启动广告类型
            int mediaType = msgApi.arg2;
            //秒数
            int duration = msgApi.arg1;
            switch (mediaType) {
                case typeImage://图片
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    String data = msgApi.obj.toString();
                    String fileName = "";
                    if (data != null) {
                        // lastIndexOf returns -1 when there is no slash, so the start index
                        // becomes 0 and the whole string is used as the file name.
                        fileName = (String) data.subSequence(data.lastIndexOf("/") + 1, data.length());
                    }
                    // The name is appended directly to the string from getCacheDir; no separator
                    // is added here.
                    String fullPath = FileUtils.getCacheDir() + fileName;
                    File file = new File(fullPath);
                    if (file.exists()) {
                        Glide
                                .with(getApplicationContext())
                                .load(fullPath)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                        // Returning false leaves Glide's own failure handling in
                                        // place, while the flag plus 207 leaves the splash.
                                        adFinished = true;
                                        handler.obtainMessage(207).sendToTarget();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable imageDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        // Background color, layout fit and countdown wait until
                                        // the image is actually ready, so the ad time counts from
                                        // the moment it is displayed.
                                        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.background));
                                        adjustSplashLayout();
                                        startCountdown(duration);
                                        return false;
                                    }
                                })
                                .crossFade(300)
                                .placeholder(R.drawable.splash)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(ivSpash);
                    } else {
                        startCountdown(duration);
                    }
                    break;
                case typeGif://gif
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    String data1 = msgApi.obj.toString();
                    String fileName1 = "";
                    if (data1 != null) {
                        fileName1 = (String) data1.subSequence(data1.lastIndexOf("/") + 1, data1.length());
                    }
                    String fullPath1 = FileUtils.getCacheDir() + fileName1;
                    File file1 = new File(fullPath1);
                    if (file1.exists()) {
                        Glide
                                .with(getApplicationContext())
                                .load(fullPath1)
                                .asGif()
                                .listener(new RequestListener<String, GifDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean isFirstResource) {
                                        adFinished = true;
                                        handler.obtainMessage(207).sendToTarget();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable imageDrawable, String s, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.background));
                                        adjustSplashLayout();
                                        startCountdown(duration);
                                        return false;
                                    }
                                })
                                .crossFade(300)
                                .placeholder(R.drawable.splash)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivSpash);
                    } else {
                        startCountdown(duration);
                    }
                    break;
                case typeVideo://视频
                    String videoFileName = msgApi.obj.toString();
                    ProcessUtils.log("视频地址", videoFileName);
                    // playVideo repeats the cache-file lookup for the video and passes the seconds
                    // in arg1 on to the player listeners.
                    playVideo(videoFileName, msgApi);
                    break;
                case typeWeb://网页
                    // Web ads show the WebView that initListeners placed inside flSplashWebview.
                    ivSpash.setVisibility(View.GONE);
                    flSplashWebview.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    String url = (String) msgApi.obj;
                    setUrlLoadingClient(webView);
                    webView.loadUrl(url);
                    // Progress can reach 100 more than once, for example on a redirect; webLoaded
                    // makes the countdown start only the first time.
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            if (newProgress == 100) {//网页加载完毕
                                if (!webLoaded) {
                                    webLoaded = true;
                                    getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.background));
                                    startCountdown(duration);
                                }
                            }
                        }
                    });
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            if (!webLoaded) {//网页加载异常，直接跳转主页
                                adFinished = true;
                                handler.obtainMessage(207).sendToTarget();
                            }
                        }
                    });
                    break;//加载广告为空时，默认加载图片
                // Built-in picture, reached through server type 3 when the ad slot gives no
                // resource URL.
                case typeDefault:
                    getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.background));
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    ivSpash.setImageResource(R.drawable.default_adv);
                    adjustSplashLayout();
                    startCountdown(duration);
                    break;
            }
        } else {
            // No network: the ad is skipped and the splash leaves at once.
            adFinished = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    /**
     * Divides two BigDecimals built from the decimal string forms of the doubles and rounds half
     * up to scale digits, so the ratios can be compared exactly. Examples: 2340/1080 at scale 4
     * gives 2.1667, and 1920/1080 gives 1.7778. A negative scale throws here, and a zero divisor
     * makes BigDecimal.divide throw ArithmeticException.
     */
    public static double divideScaled(double divide1, double divide2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(divide1));
        BigDecimal b2 = new BigDecimal(Double.toString(divide2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Requests config with the app id string resource. A success goes to applyConfig, while the
     * error and completion callbacks only return Unit.
     */
    private void requestConfig() {
        RequestHelper.request(ApiClientFactory.createService(ConfigApi.class).getConfig(getResources().getString(R.string.app_Id)),
                response -> applyConfig(response), (error, code) -> onConfigError(error, code), () -> onConfigDone(),
                null, false, "", "getconfig");
    }

    /**
     * Parses with the default locale and time zone. On a ParseException the trace is printed and
     * the time captured at the start of the method is returned. In onConfigReceived, currentTime
     * is read after this call, so an unparseable end date is never later than it and that ad is
     * dropped.
     */
    public static long parseTimeMillis(String time, String formatStr) {
        DateFormat format = new SimpleDateFormat(formatStr);
        Date date = new Date();
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Runs only after consent: at startup when firstBoot is already stored, or from the agree
     * button. It starts the SDKs, enables statistics, opens the preference files and registers
     * push unless pushState (default true) is off. It then queues the load task on the decor view
     * and applies the card color.
     */
    private void initAfterAgree() {
        initSdks();
        StatService.setAuthorizedState(this, true);
        readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
        helpPrefs = getSharedPreferences("helpMsg", MODE_PRIVATE);

        //获取消息推送-配置
        checkStatePrefs = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        boolean pushState = checkStatePrefs.getBoolean("pushState", true);
        //注册个推pushState
        Log.i(className, className + "-initData-pushState-" + pushState);
        if (pushState) {
            PushManager.getInstance().initialize(this.getApplicationContext(), com.galvovex.product.push.MyGetuiService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyGetuiIntentService.class);
        }
        getWindow().getDecorView().post(() -> runLoadTask());
        applyNightMode();
    }

    /**
     * Stores the device's ANDROID_ID in BaseApp.label, then sets up location, deep-link,
     * policy-consent and text-to-speech helpers.
     */
    private void initSdks() {
        BaseApp.label = Settings.System.getString(app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        app.locationHelper = new LocationHelper(app);
        //极光灵动短链
        JMLinkAPI.getInstance().init(this);
        MobSDK.submitPolicyGrantResult(true);
        VoiceReadPlayer.getInstance().initTts(this);
    }

    /**
     * Sets mainLaunched first so that later 207 messages are dropped. A tapped ad forwards its
     * flag, openBean and adData. Otherwise, a launch URI with the jingbao scheme is forwarded as a
     * share link and sets the isRestartPending and isLoggedOut flags on ReaderApplication.
     * HelpActivity opens when help should show on a first launch, and HomeActivity opens in every
     * other case; the splash finishes either way.
     */
    private void goToNextPage() {
        mainLaunched = true;
        //检查帮助画面
        showHelp = AppUtils.shouldShowHelp(context, true);
        Log.i(className, className + "-isShowHelp-:" + showHelp);

        if (adClicked) {//广告位跳转
            extrasBundle.putBoolean("isHasAdArticalContent", adClicked);
            extrasBundle.putSerializable("openBean", openBean);
            extrasBundle.putParcelable("advertisementBeanData", adData);
        } else {//其他来源，如分享有重新登录的打开APP
            if (data != null) {
                String scheme = data.getScheme();
                Log.e("tracer", "tracer 00 " + scheme + " -- " + data.toString());
                // isBlank runs before equals, so a URI with no scheme is neither compared nor
                // forwarded.
                if (!StringUtils.isBlank(scheme) && scheme.equals("jingbao")) {
                    extrasBundle.putBoolean("isFromShare", true);
                    extrasBundle.putString("schemeUri", data.toString());
                    ReaderApplication.isRestartPending = true;
                    ReaderApplication.isLoggedOut = true;
                }
            }
        }
        if (showHelp && app.databaseHelper.isFirstLaunch) {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HelpActivity.class);
            //传递参数
            if (extrasBundle != null) {
                intent.putExtras(extrasBundle);
            }
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
            //传递参数
            if (extrasBundle != null) {
                String getuiData = extrasBundle.getString("getuiData");
                // Marks the home screen's extras with isFromGeTui whenever a getuiData extra is
                // present.
                if (!StringUtils2.isEmpty(getuiData)) {
                    extrasBundle.putBoolean("isFromGeTui", true);
                }
                intent.putExtras(extrasBundle);
            }
            startActivity(intent);
            finish();
        }

    }

    /**
     * The config request always starts here. Ad loading and SDK setup wait for consent unless
     * firstBoot is already stored; otherwise onWindowFocusChanged shows the agreement popup.
     */
    @Override
    protected void initViews() {
        //第一次读取firstBoot-false
        firstBootPrefs = getSharedPreferences("FirstBoot", MODE_PRIVATE);
        boolean firstBoot = firstBootPrefs.getBoolean("firstBoot", false);
        firstPermission = firstBootPrefs.getBoolean("isFirstPermission", true);
        requestConfig();
        if (firstBoot) {
            initAfterAgree();
        }
    }

    @Override
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    protected void initListeners() {
        // Keeps the launch URI only when it has a fileId parameter: a query of fileId=12 keeps it,
        // and a URI without that parameter is reset to null.
        data = getIntent().getData();
        Log.e(tag, "data = " + data);
        if (data != null) {
            String fileId = data.getQueryParameter("fileId");
            Log.e(tag, data.getQuery() + "======" + fileId);
            if (fileId == null) {
                data = null;
            }
        }
        window = getWindow();
        windowParams = window.getAttributes();

        //设置跳过按钮点击状态
        btnSplashSkip.setClickable(false);
        //网页
        if (webView == null) {
            webView = new WebView(this);
        }
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // 开启Database storage API功能
        webView.getSettings().setDatabaseEnabled(true);
        // 开启DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (AppUtils.isAndroidVersionAbove41()) {
            // Lets media in the ad page play without a tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);//重要
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        flSplashWebview.addView(webView);
    }

    /**
     * Any ad failure goes straight to presenter.onDismiss.
     */
    @Override
    public void onAdError(String error) {
        presenter.onDismiss();
    }

    /**
     * Uses the ad slot only when the status is 0 and the unused setting is not -1; every other
     * branch only calls onDismiss. A blank resource URL falls back to the built-in picture through
     * type 3. Otherwise the server type, seconds and URL go to handleAdResource, and linkUrl is
     * kept so that taps can open the ad.
     */
    @Override
    public void onAdLoaded(AdvertisementBean response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                if (response.getData() != null && response.getData().getUnusedSetting() != -1) {//是否使用广告位
                    // This local value is the one passed on; the field with the same name is not
                    // changed here.
                    int totalSeconds = response.getData().getAdvDuration();
                    //跳过倒计时
                    skipCountdown = response.getData().getCloseSetting();
                    if (skipCountdown == -1) {
                        btnSplashSkip.setClickable(false);
                    }
                    if (skipCountdown != -1) {
                        // Converts the close setting into the remaining second at which skipping
                        // unlocks; see the example at the skipCountdown field.
                        skipCountdown = (int) (totalSeconds - skipCountdown);
                    }
                    adData = response.getData();
                    if (response.getData().getUnusedSetting() != -1) {//广告位是否开启
                        if (!StringUtils2.isEmpty(response.getData().getResourceUrl())) {
                            int adType = response.getData().getType();

                            linkUrl = response.getData().getLinkUrl();
                            handleAdResource(adType, totalSeconds, response.getData().getResourceUrl());
                        } else {
                            handleAdResource(3, totalSeconds, null);//后台接口返回为空时，显示默认启动图
                        }
                        presenter.onDismiss();
                    } else {
                        presenter.onDismiss();
                    }
                } else {
                    presenter.onDismiss();
                }
            } else {
                presenter.onDismiss();
            }
        } else {
            presenter.onDismiss();
        }
    }

    @Override
    public void showNetError() {
        // Shows the error layout; tapping it runs loadConfigTask again.
        Log.i(className, className + "-showNetError-");
        showError("");
    }

    //用于点击某个链接时，把链接内容显示在自己的载体上面而不利用浏览器
    protected void setUrlLoadingClient(WebView webView) {
        // Returning true tells the WebView the app has handled the navigation, and loading the URL
        // into the same view keeps the user on this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                view.loadUrl(url);
                return true; // 在当前的WebView中跳转到新的Url
            }
        });
    }

    @Override
    public void onConfigReceived(ConfigResponse response) {
        // A config already stored by applyConfig replaces the argument.
        if (config != null) response = config;
        if (response.getOpen() != null && response.getOpen().size() > 0) {
            // Config ads are used only when no ad slot is active.
            if (adData == null || adData.getUnusedSetting() == -1) {
                //去除过期广告,并获取可用广告
                List<ConfigResponse.OpenBean> openBeanList = new ArrayList();
                for (int i = 0; i < response.getOpen().size(); i++) {
                    ConfigResponse.OpenBean openBean = (ConfigResponse.OpenBean) response.getOpen().get(i);

                    long startDate = parseTimeMillis(openBean.getStartDate(), "yyyy-MM-dd HH:mm:ss");
                    long endDate = parseTimeMillis(openBean.getEndDate(), "yyyy-MM-dd HH:mm:ss");
                    long currentTime = currentTime();
                    // Keeps an ad only when now lies strictly between its start and end times,
                    // given as yyyy-MM-dd HH:mm:ss.
                    if (currentTime > startDate && currentTime < endDate) {
                        openBeanList.add(openBean);
                    }
                }
                //如果没有广告，直接进入首页
                if (openBeanList.size() > 0) {
                    SharedPreferences sp = getSharedPreferences("splash", Activity.MODE_PRIVATE);
                    int position = sp.getInt("splashPosition", 0);
                    // Rotates through the live ads across launches: with 3 live ads and a stored
                    // splashPosition of 4, index 4 % 3 = 1 is shown and 5 is saved.
                    openBean = openBeanList.get(position % openBeanList.size());
                    // commit writes synchronously, so the advanced counter is stored before the ad
                    // is shown.
                    sp.edit().putInt("splashPosition", (int) (position + 1)).commit();

                    int totalSeconds = openBean.getTime();
                    String adResourceUrl = openBean.getUrl();
                    int adType = openBean.getType();
                    this.totalSeconds = totalSeconds;
                    // Setting skipCountdown to the full length lets a config ad be skipped from
                    // its first second.
                    skipCountdown = totalSeconds;

                    handleAdResource(adType, totalSeconds, adResourceUrl);
                } else {
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            }
        } else {
            // No config ads and no ad-slot data: leave at once. When ad-slot data exists, the ad
            // slot handles the screen instead.
            if (adData == null) {
                adFinished = true;
                handler.obtainMessage(207).sendToTarget();
            }
        }
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    public void applyNightMode() {
        // Chooses the card background from the stored nightState, which defaults to day.
        SharedPreferences sp = getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        boolean nightState = sp.getBoolean("nightState", false);
        if (nightState) {
            app.databaseHelper.setCardBackground(getResources().getColor(R.color.card_bg_night));
        } else {
            app.databaseHelper.setCardBackground(getResources().getColor(R.color.card_bg_day));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return true;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "Splash";
    }

    @Override
    protected void readArguments(Bundle extras) {
        Log.i(className, className + "SplashActivity getBundleExtras-extras " + extras);
        extrasBundle = extras;
    }

    /**
     * exitRequested is set before finishing so that a pending 207 does not open the next page;
     * System.exit then ends the process.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitRequested = true;
        finish();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        //清空内存
        super.onDestroy();
        // Tears down the WebView and then disposes the countdown, so its completion cannot post
        // 207 after destruction.
        vdoViSpash.destroyDrawingCache();
        if (flSplashWebview != null) {
            flSplashWebview.removeAllViews();
        }
        webView.removeAllViews();
        webView.destroy();
        System.gc();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        //视频防止返回异常
        super.onPause();
        vdoViSpash.pause();
        // The position is read after pausing and is reused by onResume to seek back.
        savedVideoPosition = vdoViSpash.getCurrentPosition();

        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check for values above zero skips both the initial -1 and a video paused at its very
        // start.
        if (savedVideoPosition > 0) {
            vdoViSpash.seekTo(savedVideoPosition);
            vdoViSpash.start();
        }
        //修改字体大小
        if (layout != null) {
            // Applies the app's typeface to the splash layout on each resume.
            ImageLoaderHelper.applyTypeface(this, layout, app.getTypeface());
        }
    }

    /**
     * Runs on the looper of the thread that created it and drops every message once the weakly
     * held activity has been collected.
     */
    private class SplashHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity param) {
            this.activityRef = new WeakReference<Activity>(param);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) return;
            switch (msg.what) {
                case 206:
                    showMedia(msg);
                    break;

                case 207:
                    // adFinished is cleared before goToNextPage, and mainLaunched is set inside
                    // it, so duplicate 207 messages fall through.
                    if (!exitRequested && !mainLaunched && adFinished) {
                        adFinished = false;
                        goToNextPage();
                    }
                    break;
                case 209:
                    // Hides ivSpash but keeps its space in the layout.
                    ivSpash.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change. firstBoot stays false until the user agrees, and
        // agreementPopup being non-null keeps the popup from being built twice in one instance.
        firstBootPrefs = getSharedPreferences("FirstBoot", MODE_PRIVATE);
        boolean firstBoot = firstBootPrefs.getBoolean("firstBoot", false);
        if (!firstBoot && agreementPopup == null) {
            showAgreementDialog();
        }
    }

    private void runLoadTask() {
        // Posts loadConfigTask to the handler so that it runs on the main thread.
        handler.post(loadConfigTask);
    }

    /**
     * Fits the ad area to the screen's height-to-width ratio at 4 decimals. Below 2 the image is
     * only stretched; at 2 or more, a logo variant is chosen and layoutContent is given a height
     * of width × 1.777778. Example: 1080 wide gives 1920.
     */
    private void adjustSplashLayout() {
        DisplayMetrics dm = new DisplayMetrics();//display和displaymetrics都为系统的类
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealMetrics(dm);//获取display的metrics值
        int screenWidth = dm.widthPixels;
        // Example: 1080×2340 gives 2.1667 and takes the last branch, while 1080×1920 gives 1.7778
        // and takes this one.
        if (divideScaled(dm.heightPixels, screenWidth, 4) < 2) {//屏幕高宽比小于2:1,图片高度拉伸
            ivSpash.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (divideScaled(dm.heightPixels, screenWidth, 4) == 2) {//屏幕高宽比等于2:1
            iv_splash_logo.setImageResource(R.drawable.splash_logo_1_2);
            // The listener sets the height on each layout pass and removes itself only once
            // layoutContent has a non-zero width.
            layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layoutContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 1.777778)));
                    if (layoutContent.getWidth() != 0)
                        layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            ivSpash.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (divideScaled(dm.heightPixels, screenWidth, 4) > 2) {//屏幕高宽比大于2:1，底部增高
            iv_splash_logo.setImageResource(R.drawable.splash_logo_large_1_2);
            layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layoutContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 1.777778)));
                    if (layoutContent.getWidth() != 0)
                        layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            ivSpash.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Builds the consent text from five spans; the second and fourth open LinkWebViewActivity for
     * the terms and the privacy policy. Agree stores consent, runs initAfterAgree and saves
     * firstBoot. Cancel stores refusal and only starts ad loading and night mode, with no SDK
     * setup. The window is dimmed while the full-screen popup is open.
     */
    private void showAgreementDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_agreement_dialog_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.agreement_text);
        SpannableString spannableString01 = new SpannableString("请充分阅读并理解");
        SpannableString spannableString02 = new SpannableString("《用户协议》");
        SpannableString spannableString0 = new SpannableString("和");
        SpannableString spannableString03 = new SpannableString("《隐私政策》");
        SpannableString spannableString04 = new SpannableString("，点击同意按钮代表你已知悉并同意前述协议及以下约定：");
        spannableString02.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent it = new Intent(SplashActivity.this, LinkWebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("isScore", false);
                // Falls back to a fixed page only when config gave neither an HTML nor a URL value
                // for the terms.
                if (StringUtils2.isEmpty(app.webViewUserAgent) && StringUtils2.isEmpty(app.currentWebUrl)) {
                    extras.putString("URL", "https://appimg.portal.example/template/d96c947b-c9a4-4657-8f75-bef1348d34f0.html");//用户协议
                } else {
                    // statusBarHeight holds the terms type from applyConfig: 0 selects the HTML
                    // field, and any other value selects the URL field.
                    extras.putString("URL", app.statusBarHeight == 0 ? app.webViewUserAgent : app.currentWebUrl);
                }
                extras.putString("title", "用户协议");
                extras.putString("bottomBar", "false");
                extras.putString("isHasShare", "false");
                extras.putBoolean("isVisiTitle", true);
                it.putExtras(extras);
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));    //设置文字颜色
                ds.setUnderlineText(false);      //设置下划线
            }
        }, 0, spannableString02.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString03.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent it = new Intent(SplashActivity.this, LinkWebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("isScore", false);
                if (StringUtils2.isEmpty(app.appLanguage) && StringUtils2.isEmpty(app.accountName)) {
                    extras.putString("URL", "https://appimg.portal.example/resource/privacyProtocol.html");//隐私政策
                } else {
                    // selectedTab holds the privacy policy type from applyConfig: 0 selects the
                    // HTML field, and any other value selects the URL field.
                    extras.putString("URL", app.selectedTab == 0 ? app.appLanguage : app.accountName);
                }
                extras.putString("title", "隐私政策");
                extras.putString("bottomBar", "false");
                extras.putString("isHasShare", "false");
                extras.putBoolean("isVisiTitle", true);
                it.putExtras(extras);
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));    //设置文字颜色
                ds.setUnderlineText(false);      //设置下划线
            }
        }, 0, spannableString03.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString01);
        textView.append(spannableString02);
        textView.append(spannableString0);
        textView.append(spannableString03);
        textView.append(spannableString04);
        // Without LinkMovementMethod the clickable spans would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        TypefaceTextView tvCancel = (TypefaceTextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.gray_costom_time));
        TypefaceTextView tvOk = (TypefaceTextView) view.findViewById(R.id.tv_ok);
        tvOk.setTextColor(getResources().getColor(R.color.orange_text_color02));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementPopup.dismiss();
                // The choice is kept in app.isVipUser and saved as agreePolicyState.
                app.isVipUser = true;
                SharedPreferences.Editor editor = getSharedPreferences("readerMsg", MODE_PRIVATE).edit();
                editor.putBoolean("agreePolicyState", app.isVipUser);
                editor.apply();
                initAfterAgree();
                //写入firstBoot-true
                firstBootPrefs.edit().putBoolean("firstBoot", true).commit();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementPopup.dismiss();
                app.isVipUser = false;
                SharedPreferences.Editor editor = getSharedPreferences("readerMsg", MODE_PRIVATE).edit();
                editor.putBoolean("agreePolicyState", app.isVipUser);
                editor.apply();
                // Cancel still loads the ad and goes on to the next screen, but without SDK or
                // push setup.
                getWindow().getDecorView().post(() -> runLoadTask());
                applyNightMode();
            }
        });
        // Built once per activity; a later show reuses it and sets a new dismiss listener.
        if (agreementPopup == null) {
            agreementPopup = new MyPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            agreementPopup.setFocusable(true);
            agreementPopup.setOutsideTouchable(false);
        }
        // Dims the activity window to 0.7 while the popup is shown; the dismiss listener restores
        // it to 1.
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        agreementPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        agreementPopup.showAtLocation(layoutContent, Gravity.CENTER, 0, 0);
    }

    /**
     * Emits totalSeconds ticks one second apart, the first at once, observed on the main thread so
     * the button can be updated. On completion it sets adFinished and sends 207. With 0 no tick is
     * emitted and completion fires right away; a negative count makes intervalRange throw.
     */
    final void startCountdown(int totalSeconds) {
        //跳过按钮显示
        if (btnSplashSkip.getVisibility() != View.VISIBLE)
            btnSplashSkip.setVisibility(View.VISIBLE);
        // The label is shown only for an active ad slot, and only when its logo text is not empty.
        if (adData != null && adData.getUnusedSetting() != -1) {
            tv_Splash_Extension.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(adData.getLogo())) {
                tv_Splash_Extension.setText(adData.getLogo());
                tv_Splash_Extension.setVisibility(View.VISIBLE);
            } else {
                tv_Splash_Extension.setVisibility(View.GONE);
            }
        }

        disposable = Observable.intervalRange(0, totalSeconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // second runs from totalSeconds down to 1: with 5 seconds the button shows
                        // 5, 4, 3, 2, 1.
                        long second = totalSeconds - aLong;
                        if (skipCountdown >= 0) {
                            // From the unlock second onward the text gains the 跳过 prefix and the
                            // button becomes clickable.
                            if (skipCountdown >= second) {
                                btnSplashSkip.setText("跳过 " + second);
                                if (!btnSplashSkip.isClickable())
                                    btnSplashSkip.setClickable(true);
                            } else {
                                btnSplashSkip.setText(second + "");
                            }
                        }
                        // An unskippable ad shows only the number and never makes the button
                        // clickable.
                        if (skipCountdown == -1) {
                            btnSplashSkip.setText(second + "");
                        }
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                adFinished = true;
                handler.obtainMessage(207).sendToTarget();
            }
        }).subscribe();
    }

    /**
     * Maps server type codes to message 206. Type 0 is a web page and needs a URL starting with
     * http. Type 1 is a picture that needs more than 1 second and a URL, and becomes a GIF when
     * the URL ends in .gif in any case, so AD.GIF counts. Type 2 is a video, and type 3 is the
     * default picture, used only when there is no URL. Any other code, or a failed condition, ends
     * the splash with 207.
     */
    private void handleAdResource(int type, int totalSeconds, String data) {
        ProcessUtils.log("启动资源", type + "____" + totalSeconds + "____" + data);
        Message msgApi = handler.obtainMessage(206);
        switch (type) {
            case 0:
                if (!StringUtils2.isEmpty(data) && data.startsWith("http")) {
                    msgApi.arg2 = typeWeb;
                    msgApi.obj = data;
                    msgApi.arg1 = totalSeconds;
                    msgApi.sendToTarget();
                    return;
                }
                adFinished = true;
                handler.obtainMessage(207).sendToTarget();
                break;
            case 1:
                // A picture with only 1 second, or with no seconds, is skipped straight to the
                // next page.
                if (totalSeconds > 1 && !StringUtils2.isEmpty(data)) {
                    msgApi.arg1 = totalSeconds;
                    if (data.toLowerCase().endsWith(".gif")) {
                        msgApi.arg2 = typeGif;
                    } else {
                        msgApi.arg2 = typeImage;
                    }
                    msgApi.obj = data;
                    msgApi.sendToTarget();
                } else {
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case 2:
                if (!StringUtils2.isEmpty(data)) {
                    msgApi.arg2 = typeVideo;
                    msgApi.obj = data;
                    msgApi.arg1 = totalSeconds;
                    msgApi.sendToTarget();
                } else {//视频地址不是网址
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case 3:
                if (StringUtils2.isEmpty(data)) {
                    msgApi.arg2 = typeDefault;
                    msgApi.arg1 = totalSeconds;
                    msgApi.sendToTarget();
                } else {
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            default:
                adFinished = true;
                handler.obtainMessage(207).sendToTarget();
                break;
        }
    }

    /**
     * Looks up the cached file by the name after the last slash. When the file exists, the video
     * view replaces the image, and the countdown waits for the first rendered frame, which
     * VideoPreparedListener and VideoInfoListener report. When it is missing, the countdown starts
     * at once with no video.
     */
    public void playVideo(String fileName, Message msgApi) {
        int duration = msgApi.arg1;
        String videoFileName = "";
        if (fileName != null) {
            videoFileName = (String) fileName.subSequence(fileName.lastIndexOf("/") + 1, fileName.length());
        }
        String filePath = FileUtils.getCacheDir() + videoFileName;
        File videoFile = new File(filePath);
        if (videoFile.exists()) {
            //启动视频适配不同尺寸设备
            adjustSplashLayout();

            vdoViSpash.setVisibility(View.VISIBLE);
            ivSpash.setVisibility(View.INVISIBLE);
            vdoViSpash.destroyDrawingCache();
            vdoViSpash.setVideoPath(videoFile.getAbsolutePath());
            Log.i(className, "videoView.setVideoPath(filePath):--->");

            vdoViSpash.start();
            Log.i(className, "videoView.start():--->");

            // Passes the ad seconds on to VideoInfoListener, which starts the countdown.
            vdoViSpash.setOnPreparedListener(new VideoPreparedListener(this, duration));
        } else {
            startCountdown(duration);
            Log.e(tag, "文件不存在");
        }
    }

    @OnClick({R.id.ivSpash, R.id.layout_content, R.id.btnSplashSkip, R.id.layout_error, R.id.vdoViSpash})
    public void onViewClicked(View view) {
        // Taps on the image or content area leave the splash only if the ad can be opened: a
        // config ad with a non-zero show type, or an ad-slot link. If both apply, 207 is sent
        // twice, but the second one finds adFinished cleared. Skip leaves at once, the error
        // layout retries loading, and taps on the video view match no case.
        switch (view.getId()) {
            case R.id.ivSpash:
            case R.id.layout_content:
                if (openBean != null && openBean.getShowType() != 0) {//后台接口跳转
                    btnSplashSkip.setVisibility(View.GONE);
                    adFinished = true;
                    adClicked = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                if (!StringUtils2.isEmpty(linkUrl)) {//广告位跳转
                    btnSplashSkip.setVisibility(View.GONE);
                    adFinished = true;
                    adClicked = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                adFinished = true;
                skipClicked = true;
                handler.obtainMessage(207).sendToTarget();
                break;
            case R.id.layout_error:
                // The retry is queued through the decor view and then the handler, so it runs on
                // the main thread.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(loadConfigTask);
                    }
                });
                break;
        }
    }

    @Override
    public void showError(String err) {
        Log.i(className, className + "-showError-" + err);
        // Swaps the content area for the error layout; loadConfigTask swaps them back.
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigLoadComplete() {
        Log.i(className, className + "配置文件加载完成");
    }

    @Override
    public void onConfigLoadStart() {
        Log.i(className, className + "开始加载配置文件");
    }

    /**
     * Restores the content over the error layout and creates the presenter once. Boolean.valueOf
     * is true only for the text true, in any case, so any other value of enableNewAdv skips the ad
     * request and calls onDismiss.
     */
    private Runnable loadConfigTask = new Runnable() {
        @Override
        public void run() {
            layoutContent.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            if (presenter == null) {
                presenter = new SplashPresenterImpl(SplashActivity.this.context, SplashActivity.this);
            }
            if (Boolean.valueOf(ReaderApplication.getInstance().getResources().getString(R.string.enableNewAdv))) {
                presenter.onAction();
            } else {
                presenter.onDismiss();
            }
        }
    };

    /**
     * The config request takes Kotlin-style callbacks, so both of these just return Unit.INSTANCE.
     */
    private static Unit onConfigDone() {
        return Unit.INSTANCE;
    }

    private static Unit onConfigError(String message, Integer code) {
        return Unit.INSTANCE;
    }

    /**
     * Copies config into application fields: type, HTML and URL values for the terms, privacy
     * policy and cancel terms, read partly by showAgreementDialog. A setGrey of 1 turns on the
     * grey filter for this window, and the flag is saved as isGrey either way.
     */
    private Unit applyConfig(ConfigResponse response) {
        //配置文件设置公共参数
        config = response;
        BaseApp.counter = response.getSiteID();
        app.statusBarHeight = response.getTermsType();//用户协议类型
        app.webViewUserAgent = response.getTermsHtml();
        app.currentWebUrl = response.getTermsUrl();
        app.selectedTab = response.getPrivacyPolicyType();//隐私政策类型
        app.appLanguage = response.getPrivacyPolicyHtml();
        app.accountName = response.getPrivacyPolicyUrl();
        app.unreadCount = response.getCancelTermsType();//注销协议类型
        app.areaCode = response.getCancelTermsHtml();
        app.regionName = response.getCancelTermsUrl();
        //设置灰系
        if (response.getSetGrey() == 1) {
            BaseApp.releaseEnabled = true;
        } else {
            BaseApp.releaseEnabled = false;
        }
        Log.e("tracer -", "tracer --- getconfig -- " + BaseApp.releaseEnabled);
        if (BaseApp.releaseEnabled) {
            ScreenUtils.applyGreyFilter(getWindow());
        }
        SharedPreferences preferences = getSharedPreferences("isGrey", MODE_PRIVATE);
        preferences.edit().putBoolean("isGrey", BaseApp.releaseEnabled).commit();
        return Unit.INSTANCE;
    }

    /**
     * Retrofit service: GET getConfig with appID as a query parameter, resolved against the
     * client's base URL.
     */
    private interface ConfigApi {
        @GET("getConfig")
        public Observable<ConfigResponse> getConfig(@Query("appID") String appID);
    }
}
