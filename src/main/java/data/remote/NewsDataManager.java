/*
 * Lazily created singleton that runs Retrofit requests through SubscribeApi and returns each raw
 * response body as a string to a ResultCallback. Each method calls onStart before enqueuing, then
 * onSuccess with body.toString() on a successful response, or onFailure(null) on an unsuccessful
 * one or a transport error. A successful response with a null body gets neither. loadNewsList adds
 * a per-column, per-site cache in CacheManager that can be served before the network answers and
 * is rewritten with each fresh body.
 */
package data.remote;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import java.util.HashMap;

import app.data.ResultCallback;
import cache.CacheManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDataManager {


    private NewsDataManager() {
    }

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile NewsDataManager instance = null;
    public static NewsDataManager getInstance() {
        if (instance == null)
            synchronized (NewsDataManager.class) {
                if (instance == null)
                    instance = new NewsDataManager();
            }

        return instance;
    }

    /**
     * Built when the singleton is first created, so ReaderApplication.instance must already be
     * set by the first getInstance call.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.instance);


    public void fetchContent(String url, ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        SubscribeApi.getInstance().fetchColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().toString() != null) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }


        });
    }


    /**
     * Runs the same fetchColumns request with the same callback sequence as fetchContent.
     */
    public void fetchContentPlain(String url, ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        SubscribeApi.getInstance().fetchColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().toString() != null) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }


        });
    }

    // Delivers the cached list first when useCache is set, then refreshes it from the network.
    public void loadNewsList(final boolean useCache,final String columnId,ResultCallback callback) {
        // onStart fires here and again before the network call, so a callback can see onStart,
        // onSuccess with cached text, then onStart once more.
        if (callback != null) {callback.onStart();}
        // The key ties the cache to column and site; e.g. column "12" with BaseApp.counter 3 gives
        // "subsribe_news_list_12_siteID_3".
        final String cacheKey = "subsribe_news_list_" + columnId + "_siteID_" + BaseApp.counter;
        String oldData = cache.getAsString(cacheKey);
        // A cached value is skipped when it is null, empty or the text "null" in any letter case,
        // so a stored null never reaches onSuccess.
        if (oldData != null && !"null".equalsIgnoreCase(oldData) && oldData.length() > 0 && callback != null && useCache) {
            callback.onSuccess(oldData);
        }

        if (callback != null) {callback.onStart();}
        // columnId itself is passed as the request URL to fetchColumns.
        SubscribeApi.getInstance().fetchColumns(columnId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().toString() != null) {
                            // Only cache-using calls store the fresh body, so a call with useCache
                            // false neither reads nor overwrites the entry.
                            if (useCache) {
                                cache.put(cacheKey, response.body().toString());
                            }

                            // When the cache was used, the callback may get onSuccess twice, first
                            // cached and then fresh, and must accept both.
                            if (callback != null) callback.onSuccess(response.body().toString());

                        }
                    }
                } else {

                    // On a failed refresh, any cached data already delivered stays the last
                    // onSuccess the caller saw.
                    if (callback != null) callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) callback.onFailure(null);
            }
        });

    }


    public void postForm(String url, HashMap params, ResultCallback callback) {
        if (callback != null) {callback.onStart();}
        // Follows the same callback sequence as the fetch methods, but posts the params map
        // through postSubscribe.
        SubscribeApi.getInstance().postSubscribe(url, params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().toString() != null) {
                            if (callback != null) {callback.onSuccess(response.body().toString());}

                        }
                    }

                } else {
                    if (callback != null) {callback.onFailure(null);}
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {callback.onFailure(null);}
            }


        });
    }


}
