/*
 * Lazily created singleton that fetches one URL through WelcomeApi.checkUpdateVersion and hands
 * the raw body text to a ResultCallback. The callback gets onStart synchronously before the
 * request is enqueued. It then gets onSuccess with body.toString(), or onFailure(null), when
 * Retrofit reports the result.
 */
package data.remote;

import com.galvovex.product.ReaderApplication;

import app.data.ResultCallback;
import cache.CacheManager;
import network2.WelcomeApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColumnDataManager {


    private ColumnDataManager() {
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ColumnDataManager instance = null;
    public static ColumnDataManager getInstance() {
        if (instance == null)
            synchronized (ColumnDataManager.class) {
                if (instance == null)
                    instance = new ColumnDataManager();
            }

        return instance;
    }

    /**
     * Created along with the singleton, so ReaderApplication.instance must be set before the first
     * getInstance call.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.instance);


    public void fetchList(String url, ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        WelcomeApi.getInstance().checkUpdateVersion(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A successful response with no body calls neither onSuccess nor onFailure, so
                    // the caller sees only onStart.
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



}
