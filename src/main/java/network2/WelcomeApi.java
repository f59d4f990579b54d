/*
 * Builds request URLs for the welcome-screen endpoints and returns Retrofit Calls made from an
 * ApiService. Each request method replaces the static bodyServer with a new service from
 * ApiClientFactory before using it. The URL builders take their base address from a string
 * resource, from ReaderApplication or from an argument. Parameters are appended to the query
 * string exactly as given.
 */
package network2;

import android.util.Log;

import app.util2.ProcessUtils;

import network.ApiClientFactory;
import api.ApiService;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import retrofit2.Call;

/**
 * Welcome Api集合
 */
public class WelcomeApi {

    /**
     * volatile, so the double-checked lazy creation in getInstance publishes a fully built object.
     */
    private static volatile WelcomeApi mApiServiceClient = null;
    /**
     * Static and reassigned by each request method, so it always refers to the most recently
     * created service.
     */
    private static ApiService bodyServer = null;

    private WelcomeApi() {
    }

    /**
     * 单例模式只获取一次实例
     */
    public static WelcomeApi getInstance() {
        if (mApiServiceClient == null) {
            synchronized (WelcomeApi.class) {
                if (mApiServiceClient == null) {
                    mApiServiceClient = new WelcomeApi();
                    // The service is created together with the instance, and every request method
                    // creates it again.
                    bodyServer = ApiClientFactory.createService(ApiService.class);


                }
            }
        }
        return mApiServiceClient;
    }


    /**
     * 检测升级
     */
    public Call checkUpdateVersion(String url) {
        Log.i("checkUpdateVersion", "-checkUpdateVersion-:" + url);
        bodyServer = ApiClientFactory.createService(ApiService.class);
        // The Call is returned without being sent. ContentRepository enqueues it.
        return bodyServer.get(url);
    }

    /**
     * @param fileName
     * @return 下载模板文件
     */
    public Call getTemplateFile(String url, String fileName) {
        Log.e("dTemplateFileUrl:", "url: " + url);
        bodyServer = ApiClientFactory.createService(ApiService.class);
        return bodyServer.download(url);
    }

    /**
     * 获取所有栏目的URL
     */
    public String getAllColumnsUrl(String siteId, String parentColumnId, String versionNum) {
        // For example, siteId "1", parentColumnId "5" and version "0" give
        // <base>getColumns?siteId=1&parentColumnId=5&version=0&columnType=-1. columnType is always
        // -1.
        StringBuilder builder = new StringBuilder();
        builder.append(ReaderApplication.getInstance().getResources().getString(R.string.app_global_address))
                .append("getColumns")
                .append("?")
                .append("siteId=")
                .append(siteId)
                .append("&parentColumnId=")
                .append(parentColumnId)
                .append("&version=")
                .append(versionNum)
                .append("&columnType=")
                .append("-1");

        String allColumnUrl = builder.toString();
        Log.e("ApiWelcome ", "getAllColumnUrl allColumnUrl " + allColumnUrl);
        return allColumnUrl;
    }


    /**
     * 获取所有栏目的数据
     *
     * @param url 生成的URL地址
     */
    public Call getAllColumns(String url) {
        Log.i("getAllColumns", "-getAllColumns-:" + url);
        bodyServer = ApiClientFactory.createService(ApiService.class);
        return bodyServer.get(url);
    }

    /**
     * 查询我的固定栏目
     */
    public String getColsIdUrl(int uid) {
        StringBuilder builder = new StringBuilder();
        // The base here is ReaderApplication's fallbackAddress, not the app_global_address
        // resource used by the other builders.
        builder.append(ReaderApplication.getInstance().fallbackAddress)
                .append("amuc/api/column/getColsId?")
                .append("userId=")
                .append(uid);

        String allColumnUrl = builder.toString();
        return allColumnUrl;
    }

    /**
     * 获取启动页图片
     *
     * @param startpageUrl 启动页地址
     */
    public Call requestStartPage(String startpageUrl) {

        bodyServer = ApiClientFactory.createService(ApiService.class);
        return bodyServer.get(startpageUrl);
    }

    /**
     * @param fallbackAddress APP_ADDRESS
     * @param siteId          SITE_ID_OUTSIDE
     * @param visitor
     */
    public String getStartPageUrl(String fallbackAddress, int siteId, String visitor) {
        StringBuilder builder = new StringBuilder();
        // The fallbackAddress argument is the base, and the device value comes from BaseApp.label.
        builder.append(fallbackAddress)
                .append("getStartPage")
                .append("?")
                .append("siteID=")
                .append(siteId)
                .append("&visitor=")
                .append(visitor)
                .append("&device=")
                .append(BaseApp.label);
        String allStartPageUrl = builder.toString();
        ProcessUtils.log("启动页广告", allStartPageUrl);
        return allStartPageUrl;
    }

    /**
     * 读取后台配置
     *
     * @param url requestconfig链接
     */
    public Call requestConfig(String url) {
        bodyServer = ApiClientFactory.createService(ApiService.class);
        return bodyServer.get(url);
    }

    /**
     * The argument becomes the appID query value, so "x" gives <base>getConfig?appID=x.
     */
    public String getConfigUrl(String fallbackAddress) {
        StringBuilder builder = new StringBuilder();
        builder.append(ReaderApplication.getInstance().getResources().getString(R.string.app_global_address))
                .append("getConfig")
                .append("?")
                .append("appID=")
                .append(fallbackAddress);

        String allStartPageUrl = builder.toString();
        Log.i("getConfig", "-url-:" + allStartPageUrl);
        return allStartPageUrl;
    }
}
