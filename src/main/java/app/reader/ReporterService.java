/*
 * Fetches a reporter's article list and author statistics by appending query strings to a base URL
 * and sending GET requests through ApiManager. Each method enqueues its Call and also returns it
 * so callers can cancel it. Results come back on a ResultCallback as the response body's text.
 * onFailure is called for network errors, null bodies and non-2xx statuses. The two list methods
 * share a page size of 20 and a site ID; the paged variant also sends the last file ID from the
 * previous page.
 */
package app.reader;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import app.data.ResultCallback;
import cache.CacheManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReporterService {

    private static volatile ReporterService instance;
    public CacheManager client;

    private ReporterService(){
        client = CacheManager.getInstance(ReaderApplication.instance);
    }
    /**
     * Double-checked locking keeps a single instance, so CacheManager is fetched only once.
     */
    public static ReporterService getInstance() {
        if (instance == null) {
            synchronized (ReporterService.class) {
                if (instance == null) {
                    instance = new ReporterService();
                }
            }
        }
        return instance;
    }
    /**
     * @Title: getReporterArticles
     * @Description: 获取记者稿件列表
     * @param start 起始位置
     * @return Call
     */
    public Call getReporterArticles(String mReporterArticleUrl, String fileId, int start, final ResultCallback callback) {

        // Read at call time, so each request carries the current value of BaseApp.counter.
        int siteId = BaseApp.counter;
        // fileId is concatenated without URL encoding, so it must already be valid inside a query
        // string.
        mReporterArticleUrl = mReporterArticleUrl + "reporterArticles?id=" + fileId + "&start=" + start
                +"&count=20&siteId="+siteId;

        Call call = ApiManager.getInstance().getByUrl(mReporterArticleUrl);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A 2xx response with a null body reports "null" via String.valueOf; a non-2xx
                // status reports an empty string.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(String.valueOf(response.body()));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                }
            }
        });
        // The Call has already been enqueued, so executing it again would throw in Retrofit;
        // callers can cancel it or check its state.
        return call;
    }


    /**
     * @Title: getReporterArticlesPage
     * @Description: 按上一页最后一篇稿件分页获取记者稿件列表
     * @param start 起始位置
     * @return Call
     */
    public Call getReporterArticlesPage (String mReporterArticleUrl, String fileId, int start, int lastFileId, final ResultCallback callback) {

        int siteId = BaseApp.counter;
        mReporterArticleUrl = mReporterArticleUrl + "reporterArticles?id=" + fileId + "&start=" + start
                +"&count=20&lastFileId="+lastFileId+"&siteId="+siteId;
        Call call = ApiManager.getInstance().getByUrl(mReporterArticleUrl);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Result handling matches getReporterArticles: body text on success, "null" for an
                // empty body, and an empty string for other statuses.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(String.valueOf(response.body()));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                }
            }
        });
        return call;
    }


    /**
     * @Title: getAuthorCount
     * @Description: 获取作者统计
     * @return Call
     */
    public Call getAuthorCount (String mReporterArticleUrl, String fileId, final ResultCallback callback) {

        mReporterArticleUrl = mReporterArticleUrl + "authorCount?id=" + fileId ;
        Call call = ApiManager.getInstance().getUrlForAuthor(mReporterArticleUrl);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Handled the same way as the article-list responses, so callers cannot tell from
                // the failure text which request failed.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(String.valueOf(response.body()));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                }
            }
        });
        return call;
    }
}
