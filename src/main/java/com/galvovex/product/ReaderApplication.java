/*
 * Application object for the reader app, holding app-wide state in public fields (many of them
 * static) that other classes read and write directly. onCreate brings up preferences, push, the
 * audio converter, networking, WebView data directories, file downloads, image loading, the
 * typeface, server addresses, config and the database. It then registers a foreground/background
 * watcher and activity lifecycle callbacks. The subscribed self-media list is loaded from
 * CacheManager under "subscribeCats" in onCreate and saved back under the same key in exitApp,
 * onLowMemory, onTrimMemory and onTerminate. instance, the font preferences and the cache
 * collections exist only after onCreate has set them, in the order it runs.
 */
package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.orm.SugarContext;

import storage.PrefsHolder;

import app.activitystack.ActivityStack;
import common.AppConfig;
import app.util3.FileUtils;
import app.tortatia.PreferenceUtil;
import app.player.AudioFocusManager;
import app.util2.EventSubmitUtil;
import app.util2.ForegroundWatcher;
import app.util2.LocationHelper;
import app.util2.Logger;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;

import com.liulishuo.filedownloader.FileDownloader;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import loader.ConfigLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import progress.DownloadProgressManager;

import push.PushManager;

import cache.CacheManager;

public class ReaderApplication extends BaseApp {
    private static String TAG = "ReaderApplication";
    public static ReaderApplication instance;
    public static String channelId = "0";

    public static boolean isSoundEnabled = true;
    public static boolean isPushEnabled;
    public static String versionName;
    public static String savedCity;

    public static String sessionToken="";
    public static String deviceToken;

    public static String appChannel = "";
    public static String userPhone = "";
    public static String appVersionCode;
    public static String currentKeyword;
    public static String userEmail;

    public static boolean isTabMode;
    public static int currentFontStyle;
    public HashSet<Integer> collectedIds = new HashSet<>();
    public static boolean isNotificationEnabled = true;
    public static long lastActiveTime;
    public static boolean isRestartPending;
    public static ArrayList<Column> columnList;
    public static ArrayList<Column> subscribedColumns;

    public static boolean isLoggedOut;

    public static String currentUserName;

    public String appVersion;
    public static boolean isUpdateChecked;

    public String accountName;

    public HashSet<Integer> readIds = new HashSet<>();
    /**
     * Stays null until onCreate replaces it with an empty map, so it cannot be used before the
     * application is created.
     */
    public HashMap<String, ArrayList<HashMap<String, String>>> channelArticleCache = null;
    public int lastPosition = -1;
    public int lastPageIndex = -1;
    public int rowCount = 0;
    public int pageNumber = 0;

    public String mainAddress = null;
    public String subAddress;
    public String backupAddress = null;
    public String shareText = null;
    public String backupXAddress;
    public String backupZAddress;
    public String fallbackAddress;
    public String shareImageUrl = null;
    public String shareLink = null;
    public String shareSubject = null;
    public String shareContent = "";
    public String regionName;

    public int screenWidth;
    public int screenHeight;

    public String currentCity;
    public String currentDistrict;
    public String lastClickedUrl = "";

    /**
     * Also null until onCreate creates the list.
     */
    public ArrayList<View> floatingViews = null;

    public String currentPageId = "0";
    public String currentTag = "";
    public String currentWebUrl;

    public ArrayList<Column> recentColumns = new ArrayList<>();

    private Typeface typeface;
    public List<Column> allColumns = new ArrayList<>();
    public int refreshCount = 0;
    public int retryCount = 0;
    public int selectedTab;
    public String shareImageLocalUrl;
    public String userId;
    public String accessToken;

    /**
     * Returns null until onCreate assigns instance.
     */
    public static ReaderApplication getInstance() {
        return instance;
    }

    /**
     * The subscription list is saved first because killProcess ends this process at once, and
     * nothing after that runs, including later lifecycle callbacks.
     */
    public void exitApp() {
        CacheManager.getInstance(getApplicationContext()).saveList("subscribeCats", selfMediaList);
        ActivityStack.getInstance().finishAll();
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Falls back when str is null, empty or only whitespace: valueOrDefault("  ", "x") gives "x",
     * and valueOrDefault("a", "x") gives "a".
     */
    public String valueOrDefault(String str, String def) {
        return isBlank(str) ? def : str;
    }

    public boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public Account getAccount() {
        // The cache key carries BaseApp.counter, so with a counter of 1 the stored account JSON is
        // read from "login_siteID_1". A missing or blank entry yields null instead of a parse.
        String account = CacheManager.getInstance(ReaderApplication.getInstance()).getString(
                "login_siteID_" + BaseApp.counter);
        // Logs only whether an entry exists, not its content.
        Log.i(TAG, TAG + "-getAccountInfo-" + (account != null));
        if (account == null || account.trim().equals("")) {
            return null;
        }
        return Account.objectFromData(account);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Reads instance, so it must run after onCreate assigns it. The bundled default font loads
     * from assets and any other font loads from the font directory. Any failure falls back to
     * Typeface.DEFAULT.
     */
    public void initTypeface() {
        // changeFontPrefs is first assigned here, and changeTypeface writes through it, so
        // changeTypeface works only after this method has run.
        changeFontPrefs = getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
        // When no font has been chosen yet, the bundled default file name is used, which loads
        // from assets in the branch below.
        currentFontFile = changeFontPrefs.getString("changeFont", "FZBiaoYS_GBK_YS.ttf");
        try {
            if (currentFontFile.equals("FZBiaoYS_GBK_YS.ttf")) {
                typeface = Typeface.createFromAsset(instance.getAssets(), "fonts/" + currentFontFile);
            } else {
                typeface = Typeface.createFromFile(FileUtils.getFontDir() + currentFontFile);
            }
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
    }

    /**
     * 切换字体并保存所选字体
     */
    public void changeTypeface(String fontFile, String fontName) {
        // Uses the same asset-or-font-directory rule as initTypeface but without its try/catch, so
        // anything typeface creation throws reaches the caller before the choice is saved.
        currentFontFile = fontFile;
        if (fontFile.equals("FZBiaoYS_GBK_YS.ttf")) {
            typeface = Typeface.createFromAsset(instance.getAssets(), "fonts/" + fontFile);
        } else {
            typeface = Typeface.createFromFile(FileUtils.getFontDir() + fontFile);
        }
        SharedPreferences.Editor editor = changeFontPrefs.edit();
        editor.putString("changeFont", fontFile);
        editor.putString("fontName", fontName);
        // apply writes the preferences asynchronously; the new typeface is already active in
        // memory.
        editor.apply();
    }

    /**
     * 在窗口底部添加夜间模式遮罩，并保存夜间模式状态
     */
    public void addNightModeView(Activity activity, View view) {
        ViewManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // MATCH_PARENT in both directions covers the window. FLAG_NOT_TOUCHABLE lets touches pass
        // to the activity beneath, FLAG_NOT_FOCUSABLE keeps key input and focus with it, and
        // TRANSLUCENT lets content below show through where the view is transparent.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        // With BOTTOM gravity, y offsets the overlay 10 pixels up from the bottom edge.
        params.y = 10;
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The night flag is set and saved even when addView failed above.
        isNightMode = true;
        // commit writes synchronously, unlike the apply used for fonts.
        getSharedPreferences("readerMsg", Context.MODE_PRIVATE).edit().putBoolean("isNight", isNightMode).commit();
    }

    /**
     * Android 9.0 起为非主进程设置 WebView 数据目录后缀
     */
    private void initWebViewDataDirectory() {
        // From API 28 the platform does not let WebViews in different processes share one data
        // directory. Each process other than the one named here therefore gets its own suffix,
        // with "newsapp" used when the process name cannot be found. This has to run before the
        // process creates its first WebView, and onCreate calls it ahead of the later setup steps.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getCurrentProcessName(this);
            if (!"com.example.newsapp".equals(processName)) {
                WebView.setDataDirectorySuffix(valueOrDefault(processName, "newsapp"));
            }
        }
    }

    /**
     * 未配置 MyGlideModule 时为 Glide 注册 OkHttp 加载器
     */
    private void initGlide() {
        try {
            // Looks for a manifest meta-data entry naming the custom Glide module. Without that
            // entry, Glide's GlideUrl loading is routed through the OkHttp client from
            // DownloadProgressManager. A NameNotFoundException takes the same registration path.
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString("com.galvovex.product.core.glide.MyGlideModule");
            if (value == null) {
                Glide.get(this).register(GlideUrl.class, InputStream.class,
                        new OkHttpUrlLoader.Factory(DownloadProgressManager.getClient()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Glide.get(this).register(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(DownloadProgressManager.getClient()));
        }
    }

    /**
     * 获取当前进程名
     */
    public String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running app processes. A null context or no match
        // returns null, which initWebViewDataDirectory maps to its default suffix.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 判断APP是否在前台
     */
    public boolean isAppInForeground(Context context) {
        // Compares the package of the top task's top activity with this package; an empty task
        // list or another app on top gives false.
        boolean appIsRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (runningTaskInfo.size() > 0) {
            String topActivityPackageName = runningTaskInfo.get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(topActivityPackageName) && topActivityPackageName.equals(getPackageName())) {
                appIsRunning = true;
            }
        }
        return appIsRunning;
    }

    @Override
    public void onCreate() {

        PrefsHolder.prefs = getSharedPreferences("jingbao", Context.MODE_PRIVATE);

        PushManager.getInstance(this).start();

        // Starts the statistics SDK in the not-authorized state.
        StatService.setAuthorizedState(this, false);

        // Loading is asynchronous: success needs no action and a failure is only printed, so
        // startup continues either way.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });


        NetworkUtils.init();

        Logger.debug("onCreate");
        super.onCreate();

        initWebViewDataDirectory();

        FileDownloader.setup(this);

        initGlide();

        // 获取版本号
        try {
            String pkName = ReaderApplication.this.getPackageName();
            // If the lookup fails, versionName stays null.
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initTypeface on the next line reads instance, so this assignment must stay above it.
        instance = (ReaderApplication) getApplicationContext();
        initTypeface();
        Log.e(TAG, "AAA--ReaderApplication--time");

        channelArticleCache = new HashMap<>();
        floatingViews = new ArrayList<View>();

        SharedPreferences sharedPreferences = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        // A missing cache entry becomes an empty list, so the later saveList calls and readers of
        // selfMediaList do not get null from this load.
        selfMediaList = CacheManager.getInstance(getApplicationContext()).getList("subscribeCats");
        if (selfMediaList == null) {
            selfMediaList = new ArrayList<>();
        }

        savedCity = sharedPreferences.getString("savedCity", "深圳");

        fontStylePrefs = getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
        HashMap<String, Object> defaultsFontSystle = new HashMap<>();
        defaultsFontSystle.put("fontSytle", 1);
        PreferenceUtil.initDefaults(fontStylePrefs, defaultsFontSystle);
        // All four server addresses start from the same resource string. The setName call below
        // strips one trailing slash from it, so "a/b/" becomes "a/b" while "a/b" stays unchanged.
        mainAddress = getString(R.string.app_global_address);
        subAddress = getString(R.string.app_global_address);
        backupAddress = getString(R.string.app_global_address);
        fallbackAddress = getString(R.string.app_global_address);
        // The site's page links are built as name + "/dist/...", so the name is the address without its last slash.
        setName(mainAddress.replaceAll("/$", ""));

        //判断是否开启阿里云短信验证码
        aliyunSmsCodeEnabled = getResources().getBoolean(R.bool.isAliyunSMSCode);

        databaseHelper = new AppConfig(this);

        ConfigLoader.getInstance().load(this);

        // SugarContext.init here pairs with SugarContext.terminate in onTerminate.
        SugarContext.init(this);
        PushManager.register(getApplicationContext());

        //监听进出前后台事件
        new ForegroundWatcher().register(this, new ForegroundWatcher.ForegroundListener() {
            @Override
            public void onForeground() {
                // The firstBoot flag is read fresh on each switch, so a value written elsewhere
                // takes effect without a restart. While the flag is false or absent, no launch or
                // close event is reported.
                boolean isFirstBoot = getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false);
                Log.e("devtag -- -", " isFirstBoot -- " + isFirstBoot);
                if (isFirstBoot) {
                    EventSubmitUtil.getInstance(ReaderApplication.this).reportAppInit();
                }


            }

            @Override
            public void onBackground() {
                boolean isFirstBoot = getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false);
                if (isFirstBoot) {
                    EventSubmitUtil.getInstance(ReaderApplication.this).reportAppClose();
                }
                // When a restart has been requested, the first move to the background clears the
                // flag and exits through exitApp, which saves the subscription list before killing
                // the process.
                if (isRestartPending) {
                    isRestartPending = false;
                    exitApp();
                    System.exit(0);
                }
            }
        });

        //注册一个全局的Activity监听者，监听应用内每个Activity的生命周期
        lifecycleHelper = new AudioFocusManager(this);
        // Of these callbacks only onActivityCreated acts, and it runs for every activity created
        // after this registration.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // While releaseEnabled is set, each new activity's window is drawn in grayscale.
                if (BaseApp.releaseEnabled) {
                    ScreenUtils.applyGreyFilter(activity.getWindow());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Runs only while firstBoot is false or absent, since false is also the default; once
        // something stores true, later launches skip this call.
        if (!getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false)) {
            com.tencent.smtt.sdk.QbSdk.disableSensitiveApi();
        }
    }

    @Override
    public void onLowMemory() {
        // onLowMemory, onTerminate and onTrimMemory each save the subscription list under the key
        // that onCreate loads, so the cache catches up with in-memory changes whenever the system
        // signals memory pressure.
        CacheManager.getInstance(getApplicationContext()).saveList("subscribeCats", selfMediaList);
        Logger.debug("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        Logger.debug("onTerminate");
        CacheManager.getInstance(getApplicationContext()).saveList("subscribeCats", selfMediaList);
        SugarContext.terminate();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.debug("onTrimMemory");
        CacheManager.getInstance(getApplicationContext()).saveList("subscribeCats", selfMediaList);
        super.onTrimMemory(level);
    }

    /**
     * addNightModeView sets this and saves it as "isNight" in the readerMsg preferences.
     */
    public boolean isNightMode = false;
    public String cityCode;
    public String splashImageUrl;
    public static boolean isShowingSplash2;
    public static boolean isSplashShown;
    /**
     * Replaced in onCreate by the cached list, or by a fresh empty one.
     */
    public List<XYSelfMediaBean.XYEntity> selfMediaList = new ArrayList<>();
    public boolean isShowingSplash = false;
    public boolean isThirdPartyLogin = false;
    public static boolean aliyunSmsCodeEnabled;
    /** When set, SMS login skips the code check (NewQuickLoginActivity). */
    public boolean isRefreshing = false;
    public int statusBarHeight;


    public boolean isPlaying = false;

    /**
     * These three are null until onCreate runs: fontStylePrefs is set there directly, and
     * currentFontFile and changeFontPrefs are set through initTypeface.
     */
    private String currentFontFile;
    private SharedPreferences fontStylePrefs;
    private SharedPreferences changeFontPrefs;
    public static AudioFocusManager lifecycleHelper;

    public String cachePath;
    public String deviceModel;
    public String appChannelName;
    public String userAvatarUrl;
    public String userNickname;
    public String userPhoneNumber;
    public  String loginToken;

    public String areaCode;
    public String appLanguage;

    public Map<String, String> queryParams = new HashMap<>();
    public Map<String, Map<String, String>> nestedCache = new HashMap<>();
    public Map<String, String> headerParams = new HashMap<>();
    public String appSignature;
    public String shareDescription = "";

    public AppConfig databaseHelper;

    public String loadUrl;
    public int serverColId;

    public boolean signIn = false;

    public LocationHelper locationHelper;

    public ConfigResponse.SiteConfig siteConfig;

    public Column defaultColumn;

    public Boolean isVipUser = false;

    public Column currentColumn;
    public Column previousColumn;

    public int unreadCount = 0;

    public Column selectedColumn;

    /** Set from the config (terms HTML, activity/template URLs, share texts, reply count). */
    public String webViewUserAgent;
    public String activityUrl;
    public String templateUrl;
    public String searchKeyword;
    public String lastUpdateTime;
    public String refreshToken;
    public static String replyCount;

    /** Set when the user changed a subscription. */
    public boolean subscribeChanged;
}
