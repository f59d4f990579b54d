/*
 * Builds Retrofit calls for the e-paper endpoints without running them, so callers must enqueue
 * the returned Call. The first getInstance call creates the singleton and fills the shared
 * statics: the application, the ApiService from ApiClientFactory, and the base URL read from a
 * string resource. Each request method joins an endpoint name to a base and adds siteID from
 * BaseApp.counter. It logs the URL under the EpaperUrl tag and hands the URL to the ApiService,
 * along with a parameter map where one is built.
 */
package app.data;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import network.ApiClientFactory;
import api.ApiService;

import java.util.HashMap;

import retrofit2.Call;

public class EpaperApi {
    private static ReaderApplication app;
    private volatile static EpaperApi instance;

    /**
     * The outer null test skips the lock once the singleton exists. The inner test stops two
     * threads that both saw null from each building one, and instance is volatile for this
     * pattern.
     */
    public static EpaperApi getInstance() {
        if (instance == null) {
            synchronized (EpaperApi.class) {
                if (instance == null) {
                    instance = new EpaperApi();
                    app = ReaderApplication.getInstance();
                    api = ApiClientFactory.createService(ApiService.class);
                    baseUrl = ReaderApplication.getInstance().getResources().
                            getString(R.string.app_global_address);
                }
            }

        }
        return instance;
    }

    private static ApiService api;

    private static String baseUrl;

    public Call getUserPermission(String uid) {
        // Here the base is app.accessToken and the query string is written by hand, so uid is
        // appended as given. For example, uid "u1" with counter 5 ends the URL with
        // amuc/api/read/getUserPermission?uid=u1&siteID=5.
        String url = app.accessToken + "amuc/api/read/getUserPermission" + "?uid=" + uid + "&siteID=" + BaseApp.counter;
        // Rebuilds the shared service on every call, replacing the instance the other methods
        // reuse.
        api = ApiClientFactory.createService(ApiService.class);
        Log.d("EpaperUrl", url);
        return api.get(url);
    }

    /**
     * 获取报纸列表
     */
    public Call getPapers() {
        String url = baseUrl + "getPapers";
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", BaseApp.counter + "");
        // The service is created here only if getInstance has not set it. baseUrl is set only in
        // getInstance, so the instance must come from there.
        if (null == api) {
            api = ApiClientFactory.createService(ApiService.class);
        }
        Log.d("EpaperUrl", url + " params " + params.toString());
        return api.query(url, params);
    }

    /**
     * 获取电子报文章
     */
    public Call getPaperArticle(String id) {
        String url = baseUrl + "getPaperArticle";
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", BaseApp.counter + "");
        params.put("id", id);
        if (null == api) {
            api = ApiClientFactory.createService(ApiService.class);
        }
        Log.d("EpaperUrl", url + " params " + params.toString());
        return api.query(url, params);
    }

    /**
     * 获取电子报版面列表
     *
     */
    public Call getPaperLayouts(String id, String date) {
        String url = baseUrl + "getPaperLayouts";
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", BaseApp.counter + "");
        params.put("id", id);
        params.put("date", date);
        if (null == api) {
            api = ApiClientFactory.createService(ApiService.class);
        }
        Log.d("EpaperUrl", url + " params " + params.toString());
        return api.query(url, params);
    }

    /**
     * 获取电子报日期列表
     *
     */
    public Call getPaperDates(String id) {
        String url = baseUrl + "getPaperDates";
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", BaseApp.counter + "");
        params.put("id", id);
        if (null == api) {
            api = ApiClientFactory.createService(ApiService.class);
        }
        Log.d("EpaperUrl", url + " params " + params.toString());
        return api.query(url, params);
    }

}
