/*
 * Sends the app's article-related HTTP requests through ApiManager and reports each outcome to a
 * ResultCallback. Each request method builds a URL, either with the query string appended by hand
 * or with a params map handed to ApiManager. It then gets a Retrofit Call<String>, enqueues it
 * asynchronously and returns the Call so the caller can cancel it. Responses follow one pattern: a
 * successful response with a non-null body goes to onSuccess as text, and anything else goes to
 * onFailure with the throwable text, an empty string or null. Article detail bodies are cached in
 * the shared CacheManager under a key built from column, article and site ids, and the detail and
 * Q&A loaders read that key back when the network request fails.
 */
package app.reader;

import android.content.Context;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import cache.CacheManager;
import app.data.ResultCallback;
import app.util3.FileUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//和文章相关的所有网络请求
public class ArticleApi {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock in getInstance also
     * sees the fields set by the constructor.
     */
    private static volatile ArticleApi instance;
    /**
     * Created once in the constructor from the application instance and shared by every request
     * method that reads or writes the article detail cache.
     */
    public CacheManager cacheManager;
    private ArticleApi() {
        cacheManager = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each constructing an instance.
     */
    public static ArticleApi getInstance() {
        if (instance == null) {
            synchronized (ArticleApi.class) {
                if (instance == null) {
                    instance = new ArticleApi();
                }
            }
        }
        return instance;
    }


    /**
     * 获取文章内容
     */
    public static String getArticleContentUrl(String serverCMSurl, int colID, int articleID) {
        // The endpoint name is appended directly, so serverCMSurl must already end with its path
        // separator. For example, with base B, colID 3, articleID 42 and BaseApp.counter 1, the
        // result is B + "getArticleContent?articleId=42&colID=3&siteId=1".
        String url = serverCMSurl + "getArticleContent";
        StringBuffer urlBuffer = new StringBuffer().append(url).append("?articleId=");
        urlBuffer.append(articleID).append("&colID=").append(colID).append("&siteId=").append(BaseApp.counter);
        return urlBuffer.toString();
    }

    /**
     * Used only by loadArticleDetail when isPaper is true; the paper endpoint takes the article id
     * alone, with no column or site value.
     */
    private String getPaperArticleUrl(String serverCMSurl, int articleID) {
        String urlPath = serverCMSurl + "getPaperArticle";
        StringBuffer buffer = new StringBuffer().append(urlPath).append("?id=").append(articleID);
        return buffer.toString();
    }

    /**
     * Params are passed to ApiManager.getListWithParams rather than joined into the URL; a null
     * callback is allowed, because every callback use below is null-checked.
     */
    public Call getMyAuthor(String serverCMSurl, HashMap<String, String> params, final ResultCallback callback) {
        String url = serverCMSurl + "myAuthor";
        Call<String> call = ApiManager.getInstance().getListWithParams(url, params);

        // enqueue is asynchronous, so this method returns the Call before either onFailure or
        // onResponse runs.
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport-level failures pass the throwable's toString, which is the exception
                // class name plus its message.
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // isSuccessful is true only for HTTP status codes 200 to 299; any other status
                // ends in onFailure("") with no status code passed on.
                if (response != null && response.isSuccessful()) {
                    // The body is already a String, so toString returns it unchanged and this test
                    // amounts to a null check on the body.
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }

    /**
     * 作者取消关注
     */
    public Call cancelMyAuthor(String serverCMSurl, HashMap<String, String> params, final ResultCallback callback) {
        // Same request-and-callback flow as getMyAuthor, but the params go through
        // ApiManager.getPageWithParams.
        String url = serverCMSurl + "myAuthorCancel";
        Call<String> call = ApiManager.getInstance().getPageWithParams(url, params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }

    /**
     * 根据不同的type查询是否已经收藏属于同一种类型的内容
     */
    public Call checkCollection(String serverCMSurl, String userID, int articleID, int siteID, String type, final ResultCallback callback) {
        StringBuilder url = new StringBuilder();
        // Builds hasFav?userID=..&articleID=..&siteID=..&type=.. by appending each value as given;
        // for example, user "u1", article 42, site 1 and type "0" give B +
        // "hasFav?userID=u1&articleID=42&siteID=1&type=0".
        url.append(serverCMSurl).append("hasFav")
                .append("?")
                .append("userID=").append(userID)
                .append("&")
                .append("articleID=").append(articleID)
                .append("&")
                .append("siteID=").append(siteID)
                .append("&")
                .append("type=").append(type);
        Log.i("checkcollection", "url:" + url.toString());
        // The hand-built URL is sent whole through getUrlForReporter, with no separate params map.
        Call<String> call = ApiManager.getInstance().getUrlForReporter(url.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // Logs the raw reply under the same tag as the request URL, so the two can
                        // be matched in the log.
                        Log.i("checkcollection", "result:" + response.body().toString());
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }

    /**
     * 保存文章模板数据
     */
    public boolean saveArticleTemplate(String templateJson, Context context, String name, String dirName) {
        // If the input is not valid JSON, data is null and the script written becomes "var
        // articleJson =null;". Valid input is re-serialized by JSONObject, so key order and
        // spacing may differ from templateJson.
        JSONObject cacheJson = null;
        try {
            cacheJson = new JSONObject(templateJson);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String data = cacheJson == null ? null : cacheJson.toString();

        String script = "var articleJson =" + data + ";";

        // The same script is written twice, once to name under the directory dirName and once to the
        // fixed articleJson.js location. The result of this first write is not used.
        FileUtils.saveFile(context, dirName, name,
                script.getBytes(), FileUtils.storageLocation);
        //把articleJson保存到路径FounderReader/localClientTemplate/articleJson.js
        boolean save = FileUtils.saveFile(context, "FounderReader" + File.separator + "localClientTemplate", "articleJson.js",
                script.getBytes(), FileUtils.storageLocation);
        return save;
    }

    /**
     * 获取文章的统计数
     */
    public Call getCounts(int newsID, int newsType, final ResultCallback callback) {
        // The base address is taken from the application's mainAddress instead of a passed-in
        // server URL; for example, id 42, type 1 and counter 1 give mainAddress +
        // "counts?id=42&source=1&siteID=1".
        String url = new StringBuffer().append(ReaderApplication.getInstance().mainAddress).append("counts").append("?id=")
                .append(newsID).append("&source=").append(newsType).append("&siteID=").append(ReaderApplication.getInstance().counter).toString();
        Call<String> call = ApiManager.getInstance().getNewsDetail(url);

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");

                }
            }
        });
        return call;
    }

    /**
     * 获取作者信息
     */
    public Call getAuthorInfo(String serverCMSurl,
                              HashMap<String, String> params, final ResultCallback callback) {
        String url = serverCMSurl + "authorInfo";
        // Sent as a request built by postWithParams with the params map, unlike the GET-style URL
        // builders in this class.
        Call<String> call = ApiManager.getInstance().postWithParams(url, params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");

                }
            }
        });
        return call;
    }

    public Call getQaDetail(String serverCMSurl, final int colID, final int articleID, final ResultCallback callback) {
        // onStart runs synchronously on the caller's thread, before the request is even queued.
        if (callback != null) callback.onStart();
        // siteID is fixed at 1 in this query and fileId carries articleID; colID is not sent and
        // serves only to build the cache key in onFailure.
        String url1 = serverCMSurl + "qaDetail?siteID=1&fileId=" + articleID;
        Call<String> call = ApiManager.getInstance().getNewsDetail(url1);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        // Failures here pass null instead of the empty string used by most other
                        // methods, so callback code must handle both.
                        if (callback != null) callback.onFailure(null);
                    }
                } else {
                    if (callback != null) callback.onFailure(null);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //请求失败时从缓存读取
                String detailStr = cacheManager.getString("news_detail_" + colID + "_" + articleID + "_siteID_" + BaseApp.counter);
                // An empty cached string counts as missing and ends in onFailure(null).
                if (callback != null && detailStr != null && detailStr.length() > 0) {
                    callback.onSuccess(detailStr);
                } else {
                    if (callback != null) callback.onFailure(null);
                }
            }
        });
        return call;
    }

    /**
     * 获取文章详情
     */
    public Call getArticleDetail(String serverCMSurl, final int colID, final int articleID, final ResultCallback callback) {
        // Fixed to the regular content endpoint with fromcache false, so a request is always sent;
        // the cache is used only as the fallback when the request fails.
        return loadArticleDetail(serverCMSurl, colID, articleID, callback, false, false);
    }

    /**
     * The cache is read first. When fromcache is true and a usable cached copy exists, it is
     * delivered at once and no request is made. Otherwise the content or paper endpoint is
     * requested, a good reply refreshes the cache, and a failed request falls back to the cached
     * copy.
     */
    public Call loadArticleDetail(String serverCMSurl, final int colID, final int articleID, final ResultCallback callback, boolean isPaper, boolean fromcache) {
        if (callback != null) callback.onStart();
        String content = cacheManager.getString("news_detail_" + colID + "_" + articleID + "_siteID_" + BaseApp.counter);
        // A cached value is usable only if it is non-null, non-empty and not the literal text
        // "null" in any letter case.
        if (content != null && !"".equals(content) && !"null".equalsIgnoreCase(content)) {
            // The early return also needs a non-null callback; with a null callback the method
            // goes on and makes the request.
            if (callback != null && fromcache) {
                callback.onSuccess(content);
                // Callers must accept a null Call here, because nothing was enqueued.
                return null;
            }
        }
        String url = "" ;
        // isPaper picks the paper URL, which carries the id only; otherwise the URL also carries
        // the column and site ids.
        if(isPaper){
            url = getPaperArticleUrl(serverCMSurl, articleID);
        }else{
            url = getArticleContentUrl(serverCMSurl, colID, articleID);
        }
        Call<String> call = ApiManager.getInstance().getNewsDetail(url);

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //请求失败时从缓存读取
                String detailStr = cacheManager.getString("news_detail_" + colID + "_" + articleID + "_siteID_" + BaseApp.counter);
                // This fallback checks only that the text is non-empty, so a cached literal "null"
                // would be delivered here even though the cache-first check above rejects it.
                if (callback != null && detailStr != null && detailStr.length() > 0) {
                    callback.onSuccess(detailStr);
                } else {
                    if (callback != null) callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        {
                            // The cache is written before onSuccess, so code run from the callback
                            // already sees the fresh copy. The lifetime argument is 60*60*24*7 =
                            // 604800, which is seven days when counted in seconds.
                            cacheManager.put("news_detail_" + colID + "_"
                                            + articleID + "_siteID_" + BaseApp.counter,
                                    response.body().toString(), 60 * 60 * 24 * 7);
                            if (callback != null) callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) callback.onFailure(null);
                    }
                } else {
                    if (callback != null) callback.onFailure(null);
                }
            }
        });

        return call;
    }

    /**
     * check if is author attention
     */
    public Call checkAttention(String serverCMSurl, HashMap<String, String> params, final ResultCallback callback) {
        String url = serverCMSurl + "isAttention";
        // Params are passed as a map to ApiManager.getWithMap, not joined into the URL.
        Call<String> call = ApiManager.getInstance().getWithMap(url, params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }

    public Call getDiscussCount(final String serverCMSurl, final int id, int sourceType, final ResultCallback callback) {
        // The site id is read from BaseApp.counter when the call is made; type is always sent as
        // 0.
        final int siteId = BaseApp.counter;
        // For example, id 42, counter 1 and sourceType 2 give serverCMSurl +
        // "discussCount?id=42&type=0&siteId=1&source=2".
        String url = serverCMSurl +"discussCount?id="+id+"&type=0"+"&siteId="+siteId+"&source="+sourceType;
        Call<String> call = ApiManager.getInstance().getDetailUrl(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }

    /**
     * Builds the query map that postEvent and postEventQuiet send. Concatenating with "" turns a
     * null newsid into the text "null", while userID is stored as given.
     */
    public HashMap buildEventParams(String userID, String newsid, int source, boolean isView) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + newsid);
        params.put("type", "" + source);
        // eventType 1 marks a view event; every other event is sent as 9.
        if (isView) params.put("eventType", "1");
        else params.put("eventType", "9");
        params.put("userID", userID);
        // userOtherID carries the application's appVersion value, not a user identifier.
        params.put("userOtherID", ReaderApplication.getInstance().appVersion);
        params.put("siteID", String.valueOf(BaseApp.counter));
        return params;
    }

    public String getEventUrl() {
        // The event endpoint comes from the app_global_address string resource and does not depend
        // on any serverCMSurl passed to other methods.
        String appUrl = ReaderApplication.getInstance().
                getResources().getString(R.string.app_global_address);
        String eventUrl = appUrl + "event";

        return eventUrl;
    }
    /**
     * 收藏、取消收藏
     */
    public Call updateCollect(String serverCMSurl, String imgSrc, String userID, int siteID, String type,
                              int articleID, int isCollect, final ResultCallback callback) {
        StringBuilder url = new StringBuilder();
        // A blank image address, including null if isBlank treats null as blank, is sent as an
        // empty imgUrl value.
        if (StringUtils.isBlank(imgSrc)){
            imgSrc = "";
        }
        // isCollect 0 adds a favorite through fav, with imgUrl included; any other value cancels
        // it through favCancel, which sends cancle=1 and no imgUrl.
        if (isCollect == 0){
            url.append(serverCMSurl).append("fav")
                    .append("?")
                    .append("userID=").append(userID)
                    .append("&")
                    .append("siteID=").append(siteID)
                    .append("&")
                    .append("type=").append(type)
                    .append("&")
                    .append("imgUrl=").append(imgSrc)
                    .append("&")
                    .append("articleID=").append(articleID);
        } else {
            url.append(serverCMSurl).append("favCancel")
                    .append("?")
                    .append("userID=").append(userID)
                    .append("&")
                    .append("siteID=").append(siteID)
                    .append("&")
                    .append("type=").append(type)
                    .append("&")
                    .append("articleID=").append(articleID)
                    .append("&")
                    .append("cancle=").append(1);
        }
        Log.i("Collect", "url:" + url.toString());
        Call<String> call = ApiManager.getInstance().getUrlForReporter(url.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }

    public Call postEvent(String userId, String newsId, int source, boolean isView, final ResultCallback callback) {
        // The event map goes to getQueryWithMap together with the resource-based event URL; the
        // request outcome goes to the callback with the usual success and failure handling.
        Call<String> call = ApiManager.getInstance().getQueryWithMap(getEventUrl(),
                buildEventParams(userId, newsId, source, isView));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }
    /**
     * Builds the same request and handles its outcome exactly as postEvent does.
     */
    public Call postEventQuiet(String userId, String newsId, int source, boolean isView, final ResultCallback callback) {
        Call<String> call = ApiManager.getInstance().getQueryWithMap(getEventUrl(),
                buildEventParams(userId, newsId, source, isView));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) callback.onFailure(t.toString());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null) callback.onFailure("");
                    }
                } else {
                    if (callback != null) callback.onFailure("");
                }
            }
        });
        return call;
    }
}
