/*
 * Background IntentService run during the splash screen that prepares app configuration and caches
 * splash videos. With network it fetches the site config, copies it into ReaderApplication through
 * applyConfig, starts the advertisement page request and downloads opening videos, then reports an
 * outcome code through the caller's ResultReceiver. Without network it rebuilds the same state
 * from the ContentRepository cache and the locally cached column list. Downloaded video names are
 * kept as JSON lists in the SP_WELCOME preferences under two keys, one for config videos and one
 * for advertisement videos. Names that the server no longer offers have their files deleted and
 * their entries dropped. onCreate must run first, because it opens those preferences and sets the
 * session token that the fetch and cache keys rely on.
 */
package com.galvovex.product.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.Weather;
import com.galvovex.product.welcome.beans.AdvStartPagesAllBean;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.beans.WelcomeCacheBean;
import com.google.gson.reflect.TypeToken;

import app.util2.JsonUtils;
import app.util2.ProcessUtils;

import network.ApiClientFactory;

import request.RequestHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network2.ContentRepository;

import kotlin.Unit;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import app.account.AppEngine;
import app.data.ResultCallback;
import app.util3.FileUtils;
import app.tortatia.ReaderHelper;

public class SplashDownloadService extends IntentService {
    /**
     * Advertisement video names read from the advCacheKey preference; names still offered by the
     * server are removed from it, so it ends up holding only stale entries.
     */
    private ArrayList<WelcomeCacheBean> advCacheList;
    /**
     * Opening video names read from the configCacheKey preference; it is pruned the same way as
     * advCacheList, so only entries absent from the current config remain.
     */
    private List<WelcomeCacheBean> openCacheList;
    /**
     * Reset to an empty list in onSuccess only when the config has opening items; a non-null value
     * is what lets downloadVideo record finished config downloads.
     */
    private List<WelcomeCacheBean> configCacheList; //开屏页
    /**
     * Reset to an empty list in handleAdvResponse; a non-null value is what lets downloadVideo
     * record finished advertisement downloads.
     */
    private ArrayList<WelcomeCacheBean> advDownloadList; //开屏页
    private final String welcomePrefsName = "SP_WELCOME"; //开屏页
    /**
     * Preference key whose value is the JSON array of WelcomeCacheBean names of downloaded config
     * opening videos.
     */
    private final String configCacheKey = "CACHE_CONFIG_VIDEO"; //开屏页
    /**
     * Preference key whose value is the JSON array of WelcomeCacheBean names of downloaded
     * advertisement videos.
     */
    private final String advCacheKey = "CACHE_ADV_VIDEO"; //开屏页
    private SharedPreferences prefs; //开屏页

    private Context context;
    private ReaderApplication app = null;
    private ResultReceiver receiver = null;
    /**
     * Left at 0 here and built into the column cache key, for example
     * "cache_allColumns_0_siteID_12" when BaseApp.counter is 12.
     */
    private long columnId = 0;
    private long cacheStamp = 0;
    private Handler handler = new Handler();
    //天气获取
    private Weather weather;
    /**
     * Opened and emptied in onCreate, then refilled in onHandleIntent only while weather is
     * non-null.
     */
    SharedPreferences weatherPrefs;

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = (ReaderApplication) getApplication();
        context = app.getApplicationContext();
        // The app id string resource becomes the session token that onHandleIntent passes to
        // fetchConfig and that loadOfflineConfig appends to its cache key.
        ReaderApplication.sessionToken = context.getString(R.string.app_Id);
        weatherPrefs = getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
        // commit writes synchronously, so weather values from an earlier run are gone before
        // onHandleIntent executes.
        weatherPrefs.edit().clear().commit();

        prefs = getSharedPreferences(welcomePrefsName, Context.MODE_PRIVATE); //开屏页

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The caller must supply this extra: the success, failure and offline paths each call send
        // on it, and a missing extra would leave it null.
        receiver = intent.getParcelableExtra("receiver");
        // The network check chooses between fetching the config from the server and rebuilding
        // from cached data.
        if (InfoHelper.checkNetWork(context)) {
            Boolean isDay = ReaderHelper.isDaytime(context);
            if (weather != null) {
                // Blank weather and temperature strings are stored as empty text instead.
                if (StringUtils.isBlank(weather.getWeather()) || weather.getWeather() == "null")
                    weather.setWeather("");
                if (StringUtils.isBlank(weather.getTemperature()) || weather.getTemperature() == "null")
                    weather.setTemperature("");
                weatherPrefs
                        .edit()
                        .putBoolean("isDay", isDay)       //现在是否为白天
                        .putString("city", weather.getCityName())          //城市名
                        .putString("icon", weather.getIcon())    //天气图标
                        .putString("temperature", weather.getTemperature())
                        .putString("weather", weather.getWeather()).commit();
            }
            // The fetch callback does all the online work; onStart has nothing to do.
            ContentRepository.getInstance().fetchConfig(ReaderApplication.sessionToken, new ResultCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    Log.i("SplashDownloadService", "SplashDownloadService-loadAppConfig-" + response);
                    ConfigResponse appConfig = null;
                    if (response != null) {
                        // A null response leaves appConfig null, which later selects the 206
                        // outcome.
                        appConfig = ConfigResponse.objectFromData(response);

                        // The raw response text is parsed again separately, so hitFileUrl is read
                        // straight from the JSON under siteConfig.xyInfluence.
                        saveHitFileUrl(response);

                        // The advertisement request is only started when advsUrl is non-blank; the
                        // numeric site ID is turned into text by string concatenation.
                        if (appConfig != null && !StringUtils.isBlank(appConfig.getAdvsUrl())) {
                            AppEngine.INSTANCE.setAdvFileUrl(appConfig.getAdvsUrl());
                            requestAdvStartPages(appConfig.getAdvsUrl(), appConfig.getSiteID() + "");
                        }

                        //视频开屏
                        if (appConfig != null && appConfig.getOpen() != null && appConfig.getOpen().size() > 0) {
                            // A fresh empty list enables the completion callbacks in downloadVideo
                            // to append config video names.
                            configCacheList = new ArrayList<>();
                            // The empty default leaves openCacheList unset when nothing has been
                            // cached before.
                            String videoJson = prefs.getString(configCacheKey, "");
                            if (!StringUtils.isBlank(videoJson))
                                openCacheList = JsonUtils.getGson().fromJson(videoJson, new ConfigCacheListType(SplashDownloadService.this).getType());

                            // For each config item, cached entries with the same file name are
                            // dropped from openCacheList, so whatever survives the loop is no
                            // longer offered by the server.
                            for (int i = 0; i < appConfig.getOpen().size(); i++) {
                                if (openCacheList != null) {
                                    for (int j = 0; j < openCacheList.size(); j++) {
                                        String videoUrl = appConfig.getOpen().get(i).getUrl();
                                        // The file name is the text after the last '/', for
                                        // example "a.mp4" from ".../v/a.mp4"; a null URL gives "".
                                        String name = videoUrl != null ? (String) videoUrl.subSequence(videoUrl.lastIndexOf("/") + 1, videoUrl.length()) : "";
                                        if (openCacheList.get(j).getName().equals(name)) {
                                            openCacheList.remove(j);
                                        }
                                    }
                                }
                                ConfigResponse.OpenBean openBean = appConfig.getOpen().get(i);
                                if (openBean != null) {
                                    int type = openBean.getType();
                                    // Only items of type 1 or 2 with a non-blank URL are
                                    // downloaded, with isConfig set to true.
                                    if (type == 1 || type == 2) {
                                        String url = openBean.getUrl();
                                        if (!StringUtils.isBlank(url)) {
                                            downloadVideo(url, true);
                                        }

                                    }
                                }
                            }
                            // Stale entries are handled by deleting the cached file and removing
                            // the matching name from a fresh parse of the stored list; the
                            // preference is rewritten after each removal.
                            if (openCacheList != null && openCacheList.size() > 0) {
                                List<WelcomeCacheBean> listCache
                                        = JsonUtils.getGson().fromJson(videoJson, new TypeToken<List<WelcomeCacheBean>>() {
                                }.getType());
                                for (int i = 0; i < openCacheList.size(); i++) {
                                    // The path is built the same way as in downloadVideo, so it
                                    // points to the file that was downloaded for this name.
                                    String path = FileUtils.getCacheDir() + openCacheList.get(i).getName();
                                    File file = new File(path);
                                    // Only when the file still exists is its entry removed from
                                    // the stored list.
                                    if (file.exists()) {
                                        file.delete();
                                        if (listCache != null && listCache.size() > 0) {
                                            for (int j = 0; j < listCache.size(); j++) {
                                                if (openCacheList.get(i).getName().equals(listCache.get(j).getName())) {
                                                    listCache.remove(j);
                                                    prefs.edit().putString(configCacheKey, JsonUtils.getGson().toJson(listCache)).commit();
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }

                    // applyConfig runs after the download threads and the advertisement request
                    // have been started; 202 is sent when a config was parsed and applied,
                    // otherwise 206, both under result code 8344 with the key "DownloadProgress".
                    if (response != null && appConfig != null) {
                        applyConfig(appConfig);

                        // 回传其它信息
                        Bundle resultData = new Bundle();
                        resultData.putInt("DownloadProgress", 202);
                        receiver.send(8344, resultData);
                    } else {
                        // 回传其它信息
                        Bundle resultData = new Bundle();
                        resultData.putInt("DownloadProgress", 206);
                        receiver.send(8344, resultData);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // 回传其它信息
                    Log.i("SplashDownloadService", "SplashDownloadService-4");
                    Bundle resultData = new Bundle();
                    resultData.putInt("DownloadProgress", 206);
                    receiver.send(8344, resultData);
                }
            });
        } else { // 离线模式加载频道
            // Offline, 202 is sent only when both the cached config and the cached columns loaded;
            // otherwise 206 is sent.
            if (!loadOfflineConfig()) {
                Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-5");
                // 回传其它信息
                Bundle resultData = new Bundle();
                resultData.putInt("DownloadProgress", 206);
                receiver.send(8344, resultData);
            } else {
                Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-6");
                // 回传其它信息
                Bundle resultData = new Bundle();
                resultData.putInt("DownloadProgress", 202);
                receiver.send(8344, resultData);
            }
        }
    }

    /**
     * 离线模式应用配置
     */
    public boolean loadOfflineConfig() {
        Log.i("SplashDownloadService", "离线模式");
        // The cached config is read from the key "cache_config_appID_" followed by the session
        // token set in onCreate.
        boolean appConfigLoaded = false, columnLoaded = false;

        String configJson = ContentRepository.getInstance().cache.getAsString("cache_config_appID_" + ReaderApplication.sessionToken);
        ConfigResponse appConfig = configJson != null ? JsonUtils.fromJsonAs(configJson, ConfigResponse.class) : null;
        if (appConfig != null) {
            applyConfig(appConfig);
            appConfigLoaded = true;
        }
        //获取已加载的频道
        columnLoaded = loadLocalColumns();
        // The method returns true only when both the config and at least one column were loaded.
        if (!appConfigLoaded)
            return false;
        if (!columnLoaded)
            return false;
        return true;
    }

    /**
     * 从本地加载APP配置
     */
    public void applyConfig(ConfigResponse response) {
        // Each field of the response is copied onto a ReaderApplication field or a static; several
        // values come from the app itself instead, such as fallbackAddress and mainAddress.
        app.activityUrl = response.getActivityUrl();
        BaseApp.counter = response.getSiteID();
        app.currentPageId = response.getVersion();
        app.cachePath = response.getSsoUrl();
        app.templateUrl = response.getTemplateURL();
        app.shareText = response.getRootUrl();
        app.cachePath += "/api";//用户中心接口地址
        app.accessToken = app.fallbackAddress;
        app.userId = response.getAmucUrl();
        app.subAddress = app.mainAddress;
        app.lastClickedUrl = response.getTemplate();
        Log.i("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-" + app.lastClickedUrl);
        app.shareContent = response.getWeatherUrl();
        // The Android ID is read only for VIP users; other users get an empty string.
        if (app.isVipUser) {
            app.appVersion = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        } else {
            app.appVersion = "";
        }
        app.cityCode = response.getAdvsUrl();
        app.searchKeyword = app.mainAddress;
        app.lastUpdateTime = response.getArticleShare();
        app.appChannelName = response.getSpecialShare();
        ReaderApplication.currentKeyword = response.getLiveShare();
        app.appSignature = response.getSubjectShare();
        app.deviceModel = response.getActivityShare();
        app.currentCity = response.getBaoliaoGroupId();
        app.currentDistrict = response.getPaikeGroupId();
        app.loginToken = response.getQaShare();
        app.refreshToken = response.getPicShare();
        app.userPhoneNumber = response.getVideoShare();
        app.splashImageUrl = response.getPhoneNo();
        app.userAvatarUrl = response.getBackgroundLogo();
        app.userNickname = response.getAppLogo();
        // parseInt throws NumberFormatException when paperPeriods is null or not numeric. canRead
        // is null-checked and falls back to 0, but a non-numeric value would still throw.
        app.screenWidth = Integer.parseInt(response.getPaperPeriods());
        if(response.getCanRead() != null) {
            app.screenHeight = Integer.parseInt(response.getCanRead());
        }else {
            app.screenHeight = 0;
        }
        app.siteConfig = response.getSiteConfig();//站点配置
        app.statusBarHeight = response.getTermsType();
        app.webViewUserAgent = response.getTermsHtml();
        app.currentWebUrl = response.getTermsUrl();
        app.selectedTab = response.getPrivacyPolicyType();
        app.appLanguage = response.getPrivacyPolicyHtml();
        app.accountName = response.getPrivacyPolicyUrl();
        app.unreadCount = response.getCancelTermsType();
        app.areaCode = response.getCancelTermsHtml();
        app.regionName = response.getCancelTermsUrl();

        // Three discussion counters come from siteConfig.discuss, which must be non-null for these
        // calls.
        ReaderApplication.replyCount = response.getSiteConfig().getDiscuss().getCountReply();
        ReaderApplication.deviceToken = response.getSiteConfig().getDiscuss().getCountHot();
        ReaderApplication.userPhone = response.getSiteConfig().getDiscuss().getCountNew();

        app.selectedTab = response.getPrivacyPolicyType();
        app.appLanguage = response.getPrivacyPolicyHtml();
        app.accountName = response.getPrivacyPolicyUrl();
        app.unreadCount = response.getCancelTermsType();
        app.areaCode = response.getCancelTermsHtml();
        app.regionName = response.getCancelTermsUrl();

        // Only a setGrey value of exactly 1 enables the flag; every other value disables it.
        if (response.getSetGrey() == 1) {
            BaseApp.releaseEnabled = true;
        } else {
            BaseApp.releaseEnabled = false;
        }

        // siteConfig itself must be non-null here. A missing subject or question section sets the
        // matching field to 0.
        if (response.siteConfig.getSubject() != null) {
            app.lastPosition = response.siteConfig.getSubject().getVoiceEnabled();
        } else {
            app.lastPosition = 0;
        }
        if (response.siteConfig.getQuestion() != null) {
            app.lastPageIndex = response.siteConfig.getQuestion().getVoiceEnabled();
        } else {
            app.lastPageIndex = 0;
        }
    }

    private interface StartPagesApi {
        @GET()
        Observable<AdvStartPagesAllBean> fetchStartPages(@Url String url, @Query("siteID") String siteID);
    }

    /***
     * 广告端页面请求
     */
    private void requestAdvStartPages(String advUrl, String siteID) {
        // The endpoint is advUrl plus "/getStartPagesAll", and siteID is sent as a query
        // parameter, for example ".../getStartPagesAll?siteID=12".
        Observable<AdvStartPagesAllBean> startObservable = ApiClientFactory.createService(StartPagesApi.class).fetchStartPages(advUrl + "/getStartPagesAll", siteID);

        // A successful result is passed to handleAdvResponse; errors and completion go to handlers
        // that only return Unit, so a failed advertisement request does not change the reported
        // outcome.
        RequestHelper.request(startObservable, bean -> handleAdvResponse((AdvStartPagesAllBean) bean),
                (message, code) -> ignoreRequestError(message, code), () -> ignoreRequestComplete(), null, false, "", "getStartPagesAll");
    }

    /**
     * 解析数据
     */
    private Unit handleAdvResponse(AdvStartPagesAllBean bean) {
        // Only a status of 0 with a non-empty advs list is processed; anything else leaves the
        // caches untouched.
        if (bean.getStatus() == 0) {
            if (bean.getData() != null && bean.getData().getAdvs() != null) {
                List<AdvStartPagesAllBean.DataBean.AdvsBean> advs = bean.getData().getAdvs();
                if (advs.size() > 0) {
                    // A fresh empty list enables downloadVideo to append advertisement video names
                    // on completion.
                    advDownloadList = new ArrayList<>();
                    String videoJson = prefs.getString(advCacheKey, "");
                    if (!StringUtils.isBlank(videoJson))
                        advCacheList = JsonUtils.getGson().fromJson(videoJson, new AdvCacheListType(SplashDownloadService.this).getType());

                    // This follows the same pruning as the config videos: matching names are
                    // removed from advCacheList and each non-blank resource URL is downloaded with
                    // isConfig set to false.
                    for (int i = 0; i < advs.size(); i++) {
                        if (advCacheList != null) {
                            for (int j = 0; j < advCacheList.size(); j++) {
                                String string = advs.get(i).getResourceUrl();
                                String name = string != null ? (String) string.subSequence(string.lastIndexOf("/") + 1, string.length()) : "";
                                if (advCacheList.get(j).getName().equals(name)) {
                                    advCacheList.remove(j);
                                }
                            }
                        }
                        AdvStartPagesAllBean.DataBean.AdvsBean advsBean = advs.get(i);
                        if (advsBean != null) {
                            String url = advsBean.getResourceUrl();
                            if (!StringUtils.isBlank(url)) {
                                downloadVideo(url, false);
                            }
                        }
                    }
                    // Leftover names have their files deleted and are removed from the stored
                    // advertisement list. ConfigCacheListType describes the same List of
                    // WelcomeCacheBean type, so it parses this list as well.
                    if (advCacheList != null && advCacheList.size() > 0) {
                        List<WelcomeCacheBean> listCache
                                = JsonUtils.getGson().fromJson(videoJson, new ConfigCacheListType(SplashDownloadService.this).getType());
                        for (int i = 0; i < advCacheList.size(); i++) {
                            String path = FileUtils.getCacheDir() + advCacheList.get(i).getName();
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                                if (listCache != null && listCache.size() > 0) {
                                    for (int j = 0; j < listCache.size(); j++) {
                                        if (advCacheList.get(i).getName().equals(listCache.get(j).getName())) {
                                            ProcessUtils.log("删除的文件", listCache.get(j).getName());
                                            listCache.remove(j);
                                            prefs.edit().putString(advCacheKey, JsonUtils.getGson().toJson(listCache)).commit();
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // Unit is returned so that the method can serve as a Kotlin function-typed callback.
        return Unit.INSTANCE;
    }

    /**
     * Errors are accepted and discarded; returning Unit fits the Kotlin lambda signature expected
     * by RequestHelper.
     */
    private static Unit ignoreRequestError(String message, Integer code) {
        return Unit.INSTANCE;
    }

    private static Unit ignoreRequestComplete() {
        return Unit.INSTANCE;
    }

    /**
     * 缓存开屏视频
     */
    public void downloadVideo(String baseurl, Boolean isConfig) {
        Log.e("SplashDownloadService", "缓存视频");
        String url = baseurl;
        new Thread() {
            @Override
            public void run() {
                super.run();
                //保存文件
                String name = url != null ? (String) url.subSequence(url.lastIndexOf("/") + 1, url.length()) : "";
                String path = FileUtils.getCacheDir() + name;
                String videoUrl = baseurl.contains("http://") ? baseurl : baseurl.replace("http:/", "http://");

                File file = new File(path);
                if (!file.exists()) {
                    // The download is retried automatically up to 2 times and written directly to
                    // the cache path computed above.
                    FileDownloader.getImpl().create(videoUrl)
                            .setPath(path).setAutoRetryTimes(2)
                            .setListener(new FileDownloadListener() {//下载回调
                                @Override
                                protected void completed(BaseDownloadTask baseDownloadTask) {
                                    if (isConfig) {
                                        // The stored list is re-read before appending, so
                                        // completions on separate downloads each add to the latest
                                        // saved list. If the preference is blank, the in-memory
                                        // list started in onSuccess is used instead.
                                        if (configCacheList != null) {
                                            String listJson = prefs.getString(configCacheKey, "");
                                            if (!StringUtils.isBlank(listJson)) {
                                                configCacheList = JsonUtils.getGson().fromJson(listJson, new TypeToken<List<WelcomeCacheBean>>() {
                                                }.getType());
                                            }
                                            configCacheList.add(new WelcomeCacheBean(baseDownloadTask.getFilename()));
                                            prefs.edit().putString(configCacheKey, JsonUtils.getGson().toJson(configCacheList)).commit();
                                        }
                                    }
                                    if (!isConfig) {
                                        // The advertisement branch mirrors the config branch,
                                        // using advCacheKey and the list started in
                                        // handleAdvResponse.
                                        if (advDownloadList != null) {
                                            String listJson = prefs.getString(advCacheKey, "");
                                            if (!StringUtils.isBlank(listJson)) {
                                                advDownloadList = JsonUtils.getGson().fromJson(listJson, new TypeToken<List<WelcomeCacheBean>>() {
                                                }.getType());
                                            }
                                            advDownloadList.add(new WelcomeCacheBean(baseDownloadTask.getFilename()));
                                            prefs.edit().putString(advCacheKey, JsonUtils.getGson().toJson(advDownloadList)).commit();
                                        }
                                    }
                                    Log.e("SplashDownloadService", "完成下载" + baseDownloadTask.getFilename()
                                    );
                                }

                                @Override
                                protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void warn(BaseDownloadTask baseDownloadTask) {

                                }

                                @Override
                                protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                                    // The percentage is soFarBytes times 100 divided by
                                    // totalBytes, for example 512 of 2048 bytes logs 25.
                                    Log.e("SplashDownloadService", (int) (soFarBytes * 100.0f / totalBytes) + "进度");
                                }

                                @Override
                                protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                                    // Failures are only logged and nothing is recorded in the
                                    // preferences.
                                    Log.e("SplashDownloadService", "错误" + e.toString());
                                }

                            }).start();
                } else {
                    Log.e("SplashDownloadService", "文件存在");
                }
            }
        }.start();
    }

    /**
     * 获取已加载频道列表
     */
    private boolean loadLocalColumns() {

        // The cache key combines columnId and the site ID that applyConfig placed in
        // BaseApp.counter.
        String siteID = "cache_allColumns_" + columnId + "_siteID_" + BaseApp.counter;
        String columnJson = ContentRepository.getInstance().cache.getAsString(siteID);
        ColumnsResponse responseData = JsonUtils.fromJsonAs(columnJson, ColumnsResponse.class);
        if (responseData != null && responseData.columns != null && responseData.columns.size() > 0) {
            // Cached columns are appended to recentColumns; entries already in that list are kept.
            app.recentColumns.addAll(responseData.columns);
        }
        List<Column> columnLists = new ArrayList<>();
        for (int i = 0; i < app.recentColumns.size(); i++) {
            Column column = app.recentColumns.get(i);
            Log.i("SplashDownloadService", "column[" + i + "]===" + column.toString());
            // Columns whose isShowcolumn() is true are collected here and removed below. For
            // example, 3 columns with one flagged leave 2, and the method returns true.
            if (column.isShowcolumn()) {
                columnLists.add(column);
            }
        }
        for (int i = 0; i < columnLists.size(); i++) {
            Column contain = columnLists.get(i);
            app.recentColumns.remove(contain);
        }
        // The method returns false when no columns remain after the removal.
        if (app.recentColumns == null || app.recentColumns.size() == 0) {
            return false;
        }
        Log.i("SplashDownloadService", "SplashDownloadService-splash-getLocalColumn-" + app.recentColumns);
        return true;
    }

    /**
     * 保存站点配置中的 hitFileUrl
     */
    private void saveHitFileUrl(String response) {
        // fastjson walks siteConfig, then xyInfluence, then hitFileUrl; if any level is missing,
        // or the value is empty, the stored URL stays as it was.
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject != null) {
            JSONObject json = jsonObject.getJSONObject("siteConfig");
            if (json != null) {
                if (json.containsKey("xyInfluence")) {
                    JSONObject object = json.getJSONObject("xyInfluence");
                    if (object != null && object.containsKey("hitFileUrl")) {
                        String hitFileUrl = object.getString("hitFileUrl");
                        if (hitFileUrl != null && hitFileUrl.length() > 0) {
                            AppEngine.INSTANCE.setHitFileUrl(hitFileUrl);
                        }
                    }
                }
            }
        }
    }
}
