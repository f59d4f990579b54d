/*
 * Builds query-string URLs for the column, article and qaList endpoints and sends requests through
 * a shared ApiService. The static url builders need no instance. The fetch methods go through the
 * lazily created singleton, and each first rebuilds the service from ApiClientFactory and stores
 * it in the static field. They then return an unexecuted retrofit Call that the caller enqueues or
 * executes.
 */
package data.remote;

import android.util.Log;

import app.account.AppEngine;
import app.util2.StringUtils2;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;

import network.ApiClientFactory;
import api.ApiService;

import java.util.HashMap;

import retrofit2.Call;

public class ArticleApi {
    private static ApiService api;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ArticleApi instance = null;

    private ArticleApi() {
    }

    /**
     * Appends getColumn directly to the base url, so the base must end with its own separator; url
     * "base/" and columnID 5 give "base/getColumn?columnId=5".
     */
    public static String getColumnUrl(String url, int columnID) {
        url = url + "getColumn";
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?columnId=").append(columnID);
        return sb.toString();
    }

    public static ArticleApi getInstance() {
        if (instance == null) {
            synchronized (ArticleApi.class) {
                if (instance == null) {
                    instance = new ArticleApi();
                    api = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 问吧列表url
     *
     * @param url
     * */
    public static String getQaListUrl(String url, int siteID, int start, int count, String groupId, int lastFileId) {
        url = url + "qaList";
        StringBuffer sb = new StringBuffer();
        sb.append(url)
                .append("?siteID=")
                .append(siteID)
                .append("&start=")
                .append(start)
                .append("&count=")
                .append(count)
                .append("&lastFileId=")
                .append(lastFileId);
        // groupId is appended only when non-empty; siteID, start, count and lastFileId are always
        // present.
        if (!StringUtils2.isEmpty(groupId)) {
            sb.append("&groupId=")
                    .append(groupId);
        }
        return sb.toString();
    }

    /**
     * 栏目下文章
     *
     * @param url 接口地址
     */
    public static String getArticlesUrl(String url, int columnId, long version, int lastFileId, int page) {
        // Passes a null account and a null column, so the result carries no userId, columnStyle or
        // typeScreen parameters.
        return buildArticlesUrl(url, columnId, version, lastFileId, page, null, null);
    }

    /**
     * @param url      接口地址
     */
    public static String buildArticlesUrl(String url, int columnId, long version, int lastFileId, int page, Account account, Column column) {
        url = url + "getArticles";
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?columnId=").append(columnId)
                .append("&version=").append(version)
                .append("&lastFileId=").append(lastFileId)
                .append("&page=").append(page)
                .append("&adv=1")
                .append("&appID=").append(AppEngine.INSTANCE.getAppId())
                .append("&siteId=").append(BaseApp.counter);
        // userId comes from the account's value and columnStyle from the column. typeScreen=2 is
        // added only when the column's style index is 3000002. adv=1, the app id and the site id
        // are always included.
        if (account != null) {
            sb.append("&userId=").append(account.getValue().getUid());
        }
        if (column != null) {
            sb.append("&columnStyle=").append(column.getColumnStyle());
        }
        if (column!= null && column.getColumnStyleIndex() == 3000002) {
            sb.append("&typeScreen=2");
        }
        Log.i("AAA", "AAA:urlSB:" + sb);
        return sb.toString();
    }

    public Call fetchColumn(String url) {
        api = ApiClientFactory.createService(ApiService.class);
        return api.get(url);
    }

    public Call fetchArticles(String url) {
        api = ApiClientFactory.createService(ApiService.class);
        return api.get(url);
    }

    public Call fetchArticlesWithParams(String url,HashMap<String,String> params) {
        api = ApiClientFactory.createService(ApiService.class);
        return api.query(url,params);}


}
