/*
 * Lazily created singleton that fetches one URL through WelcomeApi.getAllColumns and returns the
 * body text to a ResultCallback. onStart runs synchronously before enqueuing. A successful
 * response then yields onSuccess with body.toString(), while an unsuccessful response or a
 * transport error yields onFailure(null).
 */
package data.remote;

import com.galvovex.product.ReaderApplication;

import app.data.ResultCallback;
import cache.CacheManager;
import network2.WelcomeApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentDataManager {


    private ContentDataManager() {
    }

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile ContentDataManager instance = null;
    public static ContentDataManager getInstance() {
        if (instance == null)
            synchronized (ContentDataManager.class) {
                if (instance == null)
                    instance = new ContentDataManager();
            }

        return instance;
    }

    /**
     * Built with the singleton, so ReaderApplication.instance has to exist before the first
     * getInstance call.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.instance);


    public void fetchContent(String url, ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        WelcomeApi.getInstance().getAllColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // When the server succeeds but sends no body, neither onSuccess nor onFailure
                    // is called after onStart.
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
