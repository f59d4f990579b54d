/*
 * Posts a report form to a given server address and passes the server's reply to a ResultCallback.
 * A single shared instance is handed out by a synchronized getInstance.
 */
package app.reader;

import com.galvovex.product.ReaderApplication;

import cache.CacheManager;
import app.data.ResultCallback;
import app.util2.ProcessUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportApi {
    private static volatile ReportApi instance;
    private CacheManager cacheManager;
    public ReportApi(){
        cacheManager = CacheManager.getInstance(ReaderApplication.instance);
    }
    /**
     * The whole method is synchronized, so every call takes the class lock; the constructor is
     * public, so other instances can still be created directly.
     */
    public synchronized static ReportApi getInstance() {
        if(instance == null){
            instance = new ReportApi();
        }
        return instance;
    }
    public void postReport(String serverUrl, HashMap<String, String> params, final ResultCallback<String> callback) {
        // The report fields go through ApiManager.postWithStrings, and the request runs
        // asynchronously.
        Call<String> call = ApiManager.getInstance().postWithStrings(serverUrl, params);
        call.enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures pass null, so the callback gets no error detail.
                if(callback != null)callback.onFailure(null);
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            // The reply is logged through ProcessUtils.log only when a callback is
                            // present, just before it is delivered.
                            ProcessUtils.log("举报信息",response.body().toString());
                            callback.onSuccess(response.body().toString());

                        }
                    }
                } else {
                    if(callback != null)callback.onFailure(null);
                }
            }
        });
    }
}
