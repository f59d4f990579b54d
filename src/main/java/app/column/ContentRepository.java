/*
 * Runs the network loads for column, subscription, discovery and form screens and reports them
 * through a ResultCallback. Each load calls onStart first, obtains a Call from ApiManager or
 * ColumnApi and enqueues it. It then forwards the response body's toString() to onSuccess or
 * reports onFailure. Only loadDiscoveryNews touches the CacheManager: it reads a cached copy
 * before the request and stores the fresh body afterwards. The single instance is created lazily
 * with double-checked locking and keeps one CacheManager for the application.
 */
package app.column;

import cache.CacheManager;
import app.data.ResultCallback;

import app.reader.ApiManager;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentRepository {

    /**
     * Obtained once from the application instance in the constructor and shared by every load on
     * this singleton.
     */
    public CacheManager cache;
    private static volatile ContentRepository instance;
    private ContentRepository() {
        cache = CacheManager.get(ReaderApplication.instance);
    }
    public static ContentRepository getInstance() {
        if (instance == null) {
            synchronized (ContentRepository.class) {
                if (instance == null) {
                    instance = new ContentRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Failure values differ by cause: null when the body is missing, "error" for an unsuccessful
     * response, and the Throwable's toString() when the request could not complete.
     */
    public void loadDetail(String url, ResultCallback callback){
        if (callback != null) callback.onStart();
        ApiManager.getInstance().getNewsDetail(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure(null);
                    }
                } else {
                    if (callback != null) callback.onFailure("error");
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }
        });
    }

    public void loadSubscribeList(String url, ResultCallback callback){
        if (callback != null) callback.onStart();
        ColumnApi.getInstance().fetchData(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    }
                } else if(callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if(callback != null) callback.onFailure(null);
            }
        });
    }

    /**
     * Both an unsuccessful response and a transport failure report onFailure(null), so callers
     * cannot tell the two causes apart.
     */
    public void loadColumnData(String url, ResultCallback callback){
        if(callback != null) callback.onStart();
        ColumnApi.getInstance().fetchData(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    }
                } else {
                    if(callback != null) callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if(callback != null) callback.onFailure(null);
            }
        });
    }

    /**
     * 读取发现页新闻列表
     */
    public void loadDiscoveryNews(boolean needCache, String url, final ResultCallback callback) {
        if (callback != null) callback.onStart();

        // 读取缓存数据
        final String cacheKey = "discovery_news_list_" + url + "_siteID_" + BaseApp.counter;
        String json = cache.getAsString(cacheKey);
        // Empty strings and the literal "null" in any letter case count as no cache. The cache is
        // always read, but the copy is delivered only when needCache is true.
        if (json != null && !"null".equalsIgnoreCase(json) && json.length() > 0) {
            if (callback != null && needCache) callback.onSuccess(json);
        }

        // 开始网络请求
        if (callback != null) callback.onStart();
        // The request is sent whether or not cached data was delivered, so with needCache the
        // callback can receive onSuccess twice: the cached JSON first, then the fresh body.
        ColumnApi.getInstance().fetchData(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // 有数据
                        if (needCache) cache.put(cacheKey, response.body().toString());
                        if (callback != null) callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback != null) callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) callback.onFailure(null);
            }
        });
    }

    /**
     * formMap is handed to ColumnApi.postData unchanged; both an unsuccessful response and a
     * transport failure report onFailure(null).
     */
    public void submitForm(String url, HashMap formMap, ResultCallback callback) {
        if (callback != null) callback.onStart();
        ColumnApi.getInstance().postData(url, formMap).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null &&  response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback !=  null) callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback !=  null) callback.onFailure(null);
            }
        });
    }

}
