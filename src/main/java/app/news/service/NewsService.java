/*
 * Lazily created singleton that builds article list URLs and fetches article lists and details
 * through ApiManager, using CacheManager for stored replies. loadArticles first hands page 0 its
 * cached copy, keyed by the full request URL. It then fetches fresh data and overwrites that entry
 * on success, so a callback may see onSuccess twice. getArticleDetail enqueues the detail request
 * and returns the Call; on a network failure it falls back to a cache entry keyed by article,
 * column and site, which this class only reads.
 */
package app.news.service;

import android.util.Log;

import cache.CacheManager;
import app.data.ResultCallback;
import app.reader.ApiManager;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsService {
    private final String tag;

    public CacheManager cache;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NewsService instance;

    private NewsService() {
        tag = "NewsActivityService ";
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    public static NewsService getInstance() {
        if(instance == null) {
            synchronized(NewsService.class) {
                if(instance == null)
                    instance = new NewsService();
            }
        }
        return instance;
    }

    /**
     * dataType is written as siteId and subType as columnId; e.g. (1, 5, 0, 0) gives base +
     * "getArticles?page=0&siteId=1&columnId=5&atype=13&lastFileId=0".
     */
    public String getArticleUrl(int dataType, int subType, int lastPage, int lastFileId) {
        String articleUrl = getBaseUrl() + "getArticles";
        StringBuffer mainStringBuffer = new StringBuffer();
        mainStringBuffer.append(articleUrl);
        mainStringBuffer.append("?page=");
        mainStringBuffer.append(lastPage);
        mainStringBuffer.append("&siteId=");
        mainStringBuffer.append(dataType);
        mainStringBuffer.append("&columnId=");
        mainStringBuffer.append(subType);
        mainStringBuffer.append("&atype=");
        mainStringBuffer.append("13");
        mainStringBuffer.append("&lastFileId=");
        mainStringBuffer.append(lastFileId);
        Log.i(tag, "getActivityListUrl url " + mainStringBuffer.toString());
        return mainStringBuffer.toString();
    }

    public String getBaseUrl() {
        // The base address comes from the app_global_address string resource.
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
    }

    public Call getArticleDetail(String newsUrl, final int articleId, final int columnId, final ResultCallback callback) {
        // onStart runs synchronously before the request is enqueued.
        if(callback != null)
            callback.onStart();
        Log.i("activity", "ActivityDetail url " + newsUrl);
        Call newsDetailCall = ApiManager.getInstance().getNewsActivityDetail(newsUrl);
        newsDetailCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response != null && response.isSuccessful()) {
                    if(response.body() != null && response.body().toString() != null) {
                        if(callback != null)
                            callback.onSuccess(response.body().toString());
                    } else if(callback != null) {
                        callback.onFailure(null);
                    }
                } else if(callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Example key for articleId 42 and columnId 7 is "news_detail_42_7_siteID_"
                // followed by the site counter; a missing or empty entry gives onFailure(null).
                String cacheResult = cache.getAsString((new StringBuilder()).append("news_detail_").append(articleId).append("_").append(columnId).append("_siteID_").append(BaseApp.counter).toString());
                if(callback != null && cacheResult != null && cacheResult.length() > 0)
                    callback.onSuccess(cacheResult);
                else if(callback != null)
                    callback.onFailure(null);
            }
        });
        return newsDetailCall;
    }

    public void loadArticles(final int dataType, int subType, final int lastPage, final int lastFileId, final ResultCallback callback, String lastTime) {
        final String url = getArticleUrl(dataType, subType, lastPage, lastFileId);
        if(callback != null)
            callback.onStart();
        String cache1 = cache.getAsString(url);
        // Cached data is served only for page 0, and only if it is neither empty nor the text
        // "null". onStart is called again before the network request, so a callback can see
        // onStart twice.
        if(cache1 != null && !"null".equalsIgnoreCase(cache1) && cache1.length() > 0 && lastPage == 0 && callback != null)
            callback.onSuccess(cache1);
        if(callback != null)
            callback.onStart();
        ApiManager.getInstance().getByUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A successful response with a null body reaches neither onSuccess nor onFailure.
                if(response != null && response.isSuccessful()) {
                    if(response.body() != null && response.body().toString() != null) {
                        // The cache key is the full URL, so each page and lastFileId combination
                        // is stored separately.
                        cache.put(url, response.body().toString());
                        if(callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                } else
                if(callback != null)
                    callback.onFailure(null);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if(callback != null)
                    callback.onFailure(null);
            }
        });
    }

}
