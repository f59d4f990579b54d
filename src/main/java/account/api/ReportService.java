/*
 * Singleton that sends one request for an item id through AccountApi.fetchOrderDetail and reports
 * the body as a string through a ResultCallback.
 */
package account.api;

import app.data.ResultCallback;
import app.util2.ProcessUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportService {

    private static volatile ReportService instance;

    /**
     * The whole method is synchronized, so every call takes the class lock, not only the first.
     */
    public synchronized static ReportService getInstance() {
        if (instance == null) {
            instance = new ReportService();
        }
        return instance;
    }

    /**
     * A 2xx response with a body is logged and then passed to onSuccess. A non-2xx status or a
     * transport failure gives onFailure(null). A successful response with a null body fires no
     * callback.
     */
    public void reportContent(String itemId, final ResultCallback<String> callback) {
        Call data = AccountApi.getInstance().fetchOrderDetail(itemId);
        data.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            ProcessUtils.log("举报信息",response.body().toString());
                            callback.onSuccess(response.body().toString());
                        }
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
