/*
 * Loads the qaList for a url through QaApi and reports through a ResultCallback, serving a cached
 * copy first when one exists. The cache is read on every call, while only first-page responses are
 * stored back.
 */
package app.qa;

import cache.CacheManager;
import app.data.ResultCallback;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QaListRepository {
    private static volatile QaListRepository instance;

    public CacheManager cache;
    private QaListRepository() {
        cache = CacheManager.get(ReaderApplication.instance);
    }

    public static QaListRepository getInstance() {
        if (instance == null) {
            synchronized (QaListRepository.class) {
                if (instance == null) {
                    instance = new QaListRepository();
                }
            }
        }
        return instance;
    }

    public void loadQaList(final int pageIndex, String url, final ResultCallback callback) {
        if (callback != null) callback.onStart();

        // The key combines the full url with BaseApp.counter, so each distinct url and site value
        // has its own entry.
        final String cacheKey = "news_list_" + url + "_siteID_" + BaseApp.counter;
        String json = cache.getAsString(cacheKey);
        // Unlike the discovery loader, this test is case-sensitive and the cached copy is always
        // delivered, so callers may get onSuccess twice: cached first, then fresh.
        if (json != null && !"null".equals(json) && json.length() > 0) {
            if (callback != null) callback.onSuccess(json);
        }

        // 开始网络请求
        QaApi.getInstance().requestQaList(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // 有数据
                        if (pageIndex == 0) {
                            // 需要缓存数据
                            cache.put(cacheKey, response.body().toString());
                        }
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else if (callback != null) callback.onFailure(null);
                } else if (callback != null) callback.onFailure(null);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) callback.onFailure(null);
            }
        });
    }
}
