/*
 * Builds the site-wide search URL from the app's global address and fetches any URL as a Retrofit
 * Call through the shared ApiService. Callers get the singleton, build a URL and then pass it to
 * fetchByUrl.
 */
package app.search;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import network.ApiClientFactory;
import api.ApiService;

import retrofit2.Call;

public class SearchService {
    private static volatile SearchService instance;
    /**
     * Read once when the class loads, so the application instance and its resources must already
     * be available.
     */
    private static String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
    private static ApiService apiService;

    private SearchService(){

    }

    public static SearchService getInstance(){
        if (instance == null) {
            synchronized (SearchService.class) {
                if (instance == null) {
                    instance = new SearchService();
                    apiService = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call fetchByUrl(String url) {
        // A new service is created from the factory on every fetch, replacing the one made in
        // getInstance.
        apiService = ApiClientFactory.createService(ApiService.class);
        return apiService.get(url);
    }

    public String buildSearchUrl(String key,int page,String columnId){
        String baseUrl=ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        // Example: key "news", page 2, column "7" gives the address followed by
        // searchAll?siteID=<counter>&columnId=7&key=news&start=2&count=20. The page is passed
        // straight as start, and count is fixed at 20.
        return baseUrl+"searchAll?siteID="+BaseApp.counter+"&columnId="+columnId+"&key="+key+"&start="+page+"&count=20";

    }

}
