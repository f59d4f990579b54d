package api;

import java.util.HashMap;

import retrofit2.Call;

import service.ApiFactory;
import service.ApiService;

public class ApiManager {
    private static volatile ApiManager instance;
    private static ApiService apiService;

    private ApiManager() {}

    /**
     * Double-checked locking. The volatile instance keeps a half-built object from being seen.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                    apiService = ApiFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call fetchData(String encodedParams) {
        // Each request builds a fresh service from ApiFactory and replaces the one made in
        // getInstance.
        apiService = ApiFactory.create(ApiService.class);
        return apiService.getData(encodedParams);
    }
    public Call postData(String path, HashMap<String, String> params) {
        apiService = ApiFactory.create(ApiService.class);
        return apiService.postData(path, params);
    }

}
