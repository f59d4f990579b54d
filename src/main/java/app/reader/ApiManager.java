/*
 * Wraps the ApiService interface in a lazily created, process-wide singleton. Each request method
 * builds a service from ApiClientFactory and returns a Retrofit Call that has not yet been
 * executed. Callers such as the reader services enqueue that Call themselves, so this class never
 * sends a request. The methods take four shapes: query with a parameter map, plain GET by URL,
 * POST to a URL, and POST with a string map.
 */
package app.reader;

import android.util.Log;

import java.util.HashMap;

import network.ApiClientFactory;
import api.ApiService;
import retrofit2.Call;

public class ApiManager {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile ApiManager instance ;

    /**
     * Static and reassigned by every request method, so each returned Call comes from the service
     * built in that same method.
     */
    private static ApiService service;

    private ApiManager(){

    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                    service = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Passes url and map unchanged to ApiService.query; getPageWithParams, postWithParams,
     * getWithMap and getQueryWithMap also route to query.
     */
    public Call getListWithParams(String url, HashMap maps) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.query(url, maps);
    }

    public Call getPageWithParams(String url, HashMap maps) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.query(url, maps);
    }

    public Call postWithParams(String url, HashMap maps) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.query(url, maps);
    }

    public Call getByUrl(String url) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }

    public Call getUrlForAuthor(String url) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }

    public Call getUrlForReporter(String url) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }

    /**
     * Only the url is passed, so the POST carries no parameter map.
     */
    public Call postUrl(String url) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.postUrl(url);
    }

    public Call getWithMap(String url, HashMap maps) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.query(url, maps);
    }

    public Call getNewsActivityDetail(String url) {
        Log.i("getNewsActivityDetail", "--getNewsDetail--urlParams:"+url);
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }

    public Call getDetailUrl(String url) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }

    public Call getNewsDetail(String url) {
        Log.i("getNewsDetail", "--getNewsDetail--urlParams:"+url);
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }


    public Call getQueryWithMap(String url, HashMap maps) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.query(url, maps);
    }

    /**
     * The only method that reaches ApiService.post, and its map is typed String to String.
     */
    public Call postWithStrings(String url, HashMap<String, String> maps) {
        service = ApiClientFactory.createService(ApiService.class);
        return service.post(url, maps);
    }
}
