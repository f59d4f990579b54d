/*
 * Turns the requests built by ArticleApi into callbacks: each load method calls onStart, enqueues
 * an asynchronous Call, and reports onSuccess with the body as text or onFailure with null. The
 * news methods add a response cache held in CacheManager. loadNewsCached writes fresh bodies to it
 * and reads it back only when the request fails, while loadNewsWithParams reads it before the
 * request and writes it afterwards. loadInsertModule instead parses the body into the given
 * InsertModuleBean and passes that bean to onSuccess.
 */
package data.remote;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.InsertModuleBean;

import cache.CacheManager;
import app.data.ResultCallback;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton that loads column and article data, with an optional response cache keyed by url (with
 * its query params, in loadNewsWithParams) and site id.
 */
public class
NewsRepository {
    private static volatile NewsRepository instance = null;
    /**
     * Shared by every news load method; entries are keyed by url and BaseApp.counter.
     */
    public CacheManager cache;

    private NewsRepository() {
        // The cache is fetched once here, with ReaderApplication.instance, when the singleton is
        // first created.
        this.cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    public static NewsRepository getInstance() {
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository();
                }
            }
        }

        return instance;
    }

    /**
     * Reports the raw body text on success, and onFailure(null) on a transport failure or a
     * non-successful HTTP status.
     */
    public void loadColumns(String url, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        ArticleApi.getInstance().fetchColumn(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A successful response with a null body returns without calling the callback, so
                // neither onSuccess nor onFailure follows onStart in that case.
                if (response != null && response.isSuccessful()) {
                    if (response.body() == null || response.body().toString() == null) {
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    public void loadInsertModule(String url, InsertModuleBean mInsertModule, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        if (callback != null) {
            callback.onStart();
        }

        ArticleApi.getInstance().fetchArticles(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A fresh ModuleData replaces any earlier data before parsing, so a non-successful
                // or unparsable response still reaches onSuccess with empty data. Only a transport
                // failure calls onFailure.
                mInsertModule.data = new InsertModuleBean.ModuleData();
                if (response != null && response.isSuccessful()
                        && response.body() != null && response.body().toString() != null) {
                    try {
                        String result= StringUtils2.normalize(response.body().toString());
                        JSONObject jsonObject = new JSONObject(result);
                        // optString yields an empty string and optInt yields 0 when a key is
                        // missing, so partial JSON still fills the bean.
                        String list = jsonObject.optString("list");
                        int type = jsonObject.optInt("type");
                        String subIDs = jsonObject.optString("subIDs");
                        mInsertModule.data.type=type;
                        mInsertModule.data.list=list;
                        // subIDs is stored on the module itself, not on its data.
                        mInsertModule.subIDs = subIDs;
                    } catch (Exception e) {
                        // on a parse error the module keeps its empty data
                    }
                }
                if (callback != null) {
                    callback.onSuccess(mInsertModule);
                }
            }
        });
    }

    /**
     * Same flow as loadColumns but through fetchArticles, with no caching or parsing.
     */
    public void loadArticles(String url, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        ArticleApi.getInstance().fetchArticles(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() == null || response.body().toString() == null) {
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    public void loadNews(final boolean isCache, final String url, final ResultCallback callback) {
        // Turns on the cache fallback for failures (isCacheFailed true); isCache still decides
        // whether the cache is read or written.
        loadNewsCached(isCache, url, callback, true);
    }

    public void loadNewsCached(final boolean isCache, final String url, final ResultCallback callback, final boolean isCacheFailed) {
        if (callback != null) {
            callback.onStart();
        }

        if (callback != null) {
            callback.onStart();
        }

        ArticleApi.getInstance().fetchArticles(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // With isCacheFailed false, a transport failure goes straight to onFailure.
                if (isCacheFailed) {
                  // The key is news_list_ + url + _siteID_ + BaseApp.counter; for url "u" and
                  // counter 3 it is "news_list_u_siteID_3", the same key onResponse writes.
                  String jsonString = cache.get("news_list_" + url + "_siteID_" +BaseApp.counter);

                    // A stored literal "null" or an empty string counts as a miss and leads to
                    // onFailure.
                    if (isCache && jsonString != null && !("null".equalsIgnoreCase(jsonString))
                            && jsonString.length() > 0) {
                        // A cache entry is only delivered when isCache is true.
                        if (callback != null && isCache) {
                            callback.onSuccess(jsonString);
                        }
                    } else if (callback != null) {
                        callback.onFailure(null);
                    }
                } else if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() == null || response.body().toString() == null) {
                        return;
                    }
                    // 存入缓存
                    if (isCache) {
                        // The body is stored only after a successful response with a body, so an
                        // error response never replaces a cached copy.
                        cache.put("news_list_" + url + "_siteID_" + BaseApp.counter, response.body().toString());
                    }
                    if (callback != null) {
                        callback.onSuccess(response.body().toString());
                    }
                } else {
                    // HTTP error responses take the same cache fallback as transport failures in
                    // onFailure.
                    if (isCacheFailed) {
                        String jsonString = cache.get("news_list_" + url + "_siteID_" + BaseApp.counter);

                        if (isCache && jsonString != null && !("null".equalsIgnoreCase(jsonString))
                                && jsonString.length() > 0) {
                            if (callback != null && isCache) {
                                callback.onSuccess(jsonString);
                            }
                        } else if (callback != null) {
                            callback.onFailure(null);
                        }
                    } else if (callback != null) {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * params must not be null, since it is copied into a TreeMap to build the cache key.
     */
    public void loadNewsWithParams(final boolean isCache, final String url, HashMap params, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        // The key holds the params but the request time "t", so each parameter set (column, user)
        // keeps its own entry.
        TreeMap keyParams = new TreeMap(params);
        // The TreeMap sorts the keys, so the key text does not depend on HashMap order. For params
        // {t=9, siteID=1, id=4}, url "u" and counter 1, the key is "news_list_u{id=4,
        // siteID=1}_siteID_1".
        keyParams.remove("t");
        final String cacheKey = "news_list_" + url + keyParams + "_siteID_" + BaseApp.counter;
        String jsonString = cache.get(cacheKey);

        // When isCache is true a cached hit is delivered before the request, and the request still
        // runs. The caller may then get onSuccess twice, first with the cached body and then with
        // the fresh one, or onSuccess followed by onFailure.
        if (jsonString != null && !("null".equalsIgnoreCase(jsonString))
                && jsonString.length() > 0) {
            if (callback != null && isCache) {
                callback.onSuccess(jsonString);

            }
        }

        // onStart is called a second time here, after any cached onSuccess.
        if (callback != null) {
            callback.onStart();
        }

        ArticleApi.getInstance().fetchArticlesWithParams(url, params).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Unlike loadNewsCached, a failed request here never reads the cache; any cached
                // hit was already delivered above.
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() == null || response.body().toString() == null) {
                        return;
                    }
                    // 存入缓存
                    if (isCache) {
                        // The fresh body replaces the entry under the same key computed before the
                        // request.
                        cache.put(cacheKey, response.body().toString());
                    }
                    if (callback != null) {
                        callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }
}
