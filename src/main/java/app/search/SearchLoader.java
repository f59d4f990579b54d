/*
 * Runs a site-wide search asynchronously through Retrofit and reports the outcome to a
 * ResultCallback as text. A search calls onStart first, then later either onFailure with a message
 * or onSuccess with the response body's string form.
 */
package app.search;

import com.galvovex.product.ReaderApplication;

import app.data.EpaperRepository;

import app.data.ResultCallback;

import cache.CacheManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchLoader {

    public CacheManager apiClient ;

    private volatile static SearchLoader instance;

    private SearchLoader(){
        apiClient = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * Double-checked lazy creation; volatile ensures other threads see a fully built instance.
     */
    public static SearchLoader getInstance(){
        if (instance == null) {
            synchronized (EpaperRepository.class) {
                if (instance == null) {
                    instance = new SearchLoader();
                }
            }
        }
        return instance;
    }

    /**
     * onStart runs on the calling thread before the request is queued. The other callbacks run
     * when Retrofit delivers the response.
     */
    public Call search(String key,int page,String columnId,final ResultCallback callback){
        if (callback != null) {
            callback.onStart();
        }
       Call call =  SearchService.getInstance().fetchByUrl(SearchService.getInstance().buildSearchUrl(key,page,columnId));
       call.enqueue(new Callback() {
           @Override
           public void onFailure(Call call, Throwable t) {
               if (callback != null) {
                   callback.onFailure(t.toString());
               }
           }

           @Override
           public void onResponse(Call call, Response response) {
               // On an unsuccessful response, failure is reported with the body when one exists,
               // otherwise with the HTTP status.
               if (response == null || !response.isSuccessful()) {
                   // Example: a 404 with no body reports "HTTP 404"; a failed response that has a
                   // body reports the body's text instead.
                   if (callback != null) {
                       callback.onFailure(response == null ? "null response"
                               : response.body() != null ? response.body().toString()
                               : "HTTP " + response.code());
                   }
                   return;
               }
               // A successful response with no body returns without calling any callback, so the
               // caller gets neither success nor failure.
               if (response.body() == null || response.body().toString() == null) {
                   return;
               }

               if (callback != null ) {
                   callback.onSuccess(response.body().toString());
               }
           }
       });
       // The queued Call is returned so the caller can cancel the request.
       return call;
    }
}
