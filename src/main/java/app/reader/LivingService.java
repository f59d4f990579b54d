/*
 * Sends live-stream requests through ApiManager and turns each Retrofit response into string
 * results on a ResultCallback. getLivingData fetches a URL with a GET. postLivingGift POSTs to a
 * URL and also returns the Call so the caller can cancel it. Both enqueue asynchronously, so
 * results arrive later through Retrofit's callback, and a null callback is accepted and simply
 * skipped.
 */
package app.reader;

import android.util.Log;

import com.galvovex.product.ReaderApplication;

import app.data.ResultCallback;
import cache.CacheManager;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivingService {

    private static volatile LivingService instance;
    public CacheManager client;

    private LivingService(){

        client = CacheManager.getInstance(ReaderApplication.instance);
    }
    /**
     * Double-checked lazy creation, so the constructor's CacheManager lookup runs once.
     */
    public static LivingService getInstance() {
        if (instance == null) {
            synchronized (ArticleApi.class) {
                if (instance == null) {
                    instance = new LivingService();
                }
            }
        }
        return instance;
    }

    /**
     * @Title: getLivingData
     * @Description: 获取直播数据
     * @param url 请求地址
     */

    public void getLivingData(String url,  final ResultCallback callback) {
        // onStart fires synchronously, before the request is queued, so the caller can show a
        // loading state first; postLivingGift makes no such call.
        if (callback != null) {
            callback.onStart();
        }
        Log.i("url", "-getLivingData" + " url " + url);
        // getNewsDetail performs a plain GET on the url and also logs it.
        Call call = ApiManager.getInstance().getNewsDetail(url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Three outcomes: a 2xx response with a body gives onSuccess with the body's
                // toString text. A 2xx response with a null body gives onFailure with "null" from
                // String.valueOf. Any other status gives onFailure("error").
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
                        callback.onFailure("error");
                    }
                }
            }
        });
    }

    /**
     * @Title: postLivingGift
     * @Description: 提交直播礼物
     * @param url   请求地址
     * @return Call
     */

    public Call postLivingGift(String url, HashMap<String, JSONObject> maps, final ResultCallback<String> callback) {
        Log.i("ObraRenService ", "postLivingGift" + " url " + url);
        Call call = ApiManager.getInstance().postUrl(url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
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
