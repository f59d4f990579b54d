/*
 * Lazily creates one shared ApiManager with double-checked locking and forwards GET and POST
 * requests to an ApiService built by ApiClientFactory. Each request method first rebuilds the
 * static apiService, replacing the one made in getInstance.
 */
package api;

import java.util.HashMap;

import retrofit2.Call;

import network.ApiClientFactory;
import api.ApiService;

public class ApiManager {
    private static volatile ApiManager instance;
    private static ApiService apiService;

    private ApiManager() {}

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new ApiManager();
                    apiService = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call fetchData(String encodedParams) {
        apiService = ApiClientFactory.createService(ApiService.class);
        return apiService.get(encodedParams);
    }
    public Call postData(String path, HashMap<String, String> params) {
        apiService = ApiClientFactory.createService(ApiService.class);
        return apiService.post(path, params);
    }

}
