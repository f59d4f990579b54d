/*
 * Loads e-paper data for screens through ResultCallback, with a CacheManager in front of the
 * EpaperApi requests. Each load calls onStart synchronously, then enqueues an EpaperApi call and
 * reports from Retrofit's response or failure callback. The paper list and layout loads deliver a
 * non-empty cached copy at once and let the network reply only refresh the cache, so the caller
 * gets a single onSuccess. Without a cached copy, those loads wait for the network and fall back
 * to the cache if it fails. Article HTML is cached as a string and read back only when its request
 * fails, while the date and permission loads use no cache.
 */
package app.data;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;

import app.util2.JsonUtils;
import cache.CacheManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpaperRepository {
    private volatile static EpaperRepository instance;
    private EpaperRepository() {
    }

    public static EpaperRepository getInstance() {
        if (instance == null) {
            synchronized (EpaperRepository.class) {
                if (instance == null) {
                    instance = new EpaperRepository();
                }
            }

        }
        return instance;
    }

    /**
     * Every key read or written by this singleton goes through this one CacheManager.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.instance);

    /**
     * Reads a string cached under hasactivecardlist_<userID>_<uid>_<pwd>. For userID "7", uid "a"
     * and pwd "b", the key is hasactivecardlist_7_a_b. Nothing in this class writes that key.
     */
    public String hasActiveCardKey(String userID,String uid,String pwd) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("hasactivecardlist").append("_")
                .append(userID).append("_").
                append(uid).append("_").
                append(pwd);
        return cache.getString(buffer.toString());
    }

    public void loadEpaperList(ResultCallback<EPaperResponse> callback) {
        // onStart runs before any null test, so callback must not be null even though later steps
        // check it.
        callback.onStart();
        // A cached list counts only when papers is non-empty. In that case it is delivered at once
        // and cached is set, so the network reply only refreshes the cache.
        EPaperResponse model = (EPaperResponse) cache.getObject("getEpaperList_response");
        boolean cached = false;
        if (model != null) {
            List<EPaperResponse.Paper> papers = model.papers;
            if (papers != null && papers.size() > 0) {
                cached = true;
                callback.onSuccess(model);
            }
        }
        // An effectively final copy, so the anonymous Callback can read the flag.
        final boolean cached2 = cached;
        EpaperApi.getInstance().getPapers().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("onFailure ", t.toString()+" onFailure");
                // If the caller was not served at the start, the cache is read again, since
                // another load may have filled it since. onFailure(null) is reported only if that
                // read is empty too. If the caller was already served, the failure stays silent.
                if (null != callback && !cached2){
                    EPaperResponse model = (EPaperResponse) cache.getObject("getEpaperList_response");
                    if (model != null) {
                        if (model.papers != null && model.papers.size() > 0) {
                            callback.onSuccess(model);
                            return;
                        }
                    }
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (null != response && response.isSuccessful()) {
                    Log.e("onResponse ", response.toString()+" : "+response.body().toString());
                    // The body is parsed from its string form. A null result or an empty papers
                    // list falls through to the cache fallback below, just like an unsuccessful
                    // response.
                    EPaperResponse result = JsonUtils.fromJsonAs(response.body().toString(), EPaperResponse.class);
                    if (result != null) {
                        if (result.papers != null && result.papers.size() > 0) {
                            // The cached list is replaced even when the caller was served from the
                            // cache, so the next load starts from this fresher copy.
                            cache.putObject("getEpaperList_response", result);
                            if (null != callback && !cached2) {
                                callback.onSuccess(result);
                            }
                            return;
                        }
                    }
                }
                if (null != callback && !cached2) {
                    EPaperResponse model = (EPaperResponse) cache.getObject("getEpaperList_response");
                    if (model != null) {
                        if (model.papers != null && model.papers.size() > 0) {
                            callback.onSuccess(model);
                            return;
                        }
                    }
                    callback.onFailure(null);
                }
            }
        });
    }

    /**
     * Synchronous read of the list last stored by loadEpaperList; no request is made.
     */
    public EPaperResponse getCachedEpaperList(){
        return (EPaperResponse) cache.getObject("getEpaperList_response");
    }

    /**
     * Requests getPaperDates for the paper id and parses the reply as PerEpaperResponse, with no
     * cache. A network failure, an unsuccessful response, a null parse result or an exception each
     * end in onFailure(null).
     */
    public void loadPaperDetail(String id, ResultCallback<PerEpaperResponse> callback) {
        callback.onStart();
        EpaperApi.getInstance().getPaperDates(id).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callback)
                    callback.onFailure(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (null == response || !response.isSuccessful()) {
                    if (null != callback)
                        callback.onFailure(null);
                    return;
                }
                // Exceptions from reading or parsing the body, such as a null body, become
                // onFailure(null) instead of escaping the Retrofit callback.
                try {
                    PerEpaperResponse result = JsonUtils.fromJsonAs(response.body().toString(), PerEpaperResponse.class);
                    if (result != null) {
                        if (null != callback)
                            callback.onSuccess(result);
                    } else if (null != callback) {
                        callback.onFailure(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback)
                        callback.onFailure(null);
                }
            }
        });
    }

    public void loadEpaperLayouts(String id,String date, ResultCallback<EPaperLayoutResponse> callback) {

        callback.onStart();
        // Layouts are cached per paper and date under getEpaperList_response<id>_<date>. For
        // example, id "12" with date "D" gives getEpaperList_response12_D. The same cache-first
        // rules as loadEpaperList apply, testing layouts instead of papers.
        EPaperLayoutResponse model = (EPaperLayoutResponse) cache.getObject("getEpaperList_response"+id+"_"+date);
        boolean cached = false;
        if (model != null) {
            List<EPaperLayoutResponse.EpaperLayout> layouts = model.layouts;
            if (layouts != null && layouts.size() > 0) {
                callback.onSuccess(model);
                cached = true;
            }
        }
        final boolean cached2 = cached;
        EpaperApi.getInstance().getPaperLayouts(id, date).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (null != response && response.isSuccessful()) {
                    EPaperLayoutResponse result = JsonUtils.fromJsonAs(response.body().toString(), EPaperLayoutResponse.class);
                    if (result != null) {
                        if (result.layouts != null && result.layouts.size() > 0) {
                            // Only non-empty layouts are stored, so an empty reply never replaces
                            // a good cached copy.
                            cache.putObject("getEpaperList_response" + id + "_" + date, result);
                            if (null != callback && !cached2){
                                callback.onSuccess(result);
                            }
                            return;
                        }
                    }
                }
                // Reached for an unsuccessful response, a null parse result or empty layouts. Only
                // a caller not yet served gets the cache fallback or onFailure(null).
                if (null != callback && !cached2) {
                    EPaperLayoutResponse model = (EPaperLayoutResponse) cache.getObject("getEpaperList_response"+id+"_"+date);
                    if (model != null) {
                        if (model.layouts != null && model.layouts.size() > 0) {
                            callback.onSuccess(model);
                            return;
                        }
                    }
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callback && !cached2) {
                    EPaperLayoutResponse model = (EPaperLayoutResponse) cache.getObject("getEpaperList_response"+id+"_"+date);
                    if (model != null) {
                        if (model.layouts != null && model.layouts.size() > 0) {
                            callback.onSuccess(model);
                            return;
                        }
                    }
                    callback.onFailure(null);
                }
            }
        });

    }

    /**
     * Fetches the user's paper permission through EpaperApi.getUserPermission, with no caching. A
     * network failure gives onFailure(null).
     */
    public void loadUserPermission(String uid, ResultCallback<UserPaperPermission> callback) {
        callback.onStart();
        EpaperApi.getInstance().getUserPermission(uid).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callback)
                    callback.onFailure(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (null == response || !response.isSuccessful())
                    return;
                try {
                    // A parse exception is reported as onFailure(null).
                    UserPaperPermission result = JsonUtils.fromJsonAs(response.body().toString(), UserPaperPermission.class);
                    if (result != null) {
                        if (null != callback)
                            callback.onSuccess(result);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(null);
                }
            }
        });
    }


    /**
     * Returns the enqueued Call so the caller can cancel the article request. The article is
     * requested by contentId alone, and nodeId only shapes the cache key.
     */
    public Call loadNewsDetail(String parentNodeId, int nodeId, int contentId, ResultCallback callback) {
        if (null != callback)
            callback.onStart();
        // For example, nodeId 3, contentId 45 and BaseApp.counter 1 give the key
        // news_detail_3_45_siteID_1, so one article is cached separately per node and site.
        String cacheHtml = cache.getString("news_detail_" + nodeId + "_" + contentId+"_siteID_"+BaseApp.counter);
        if (null != cacheHtml && !"".equals(cacheHtml) && !"null".equalsIgnoreCase(cacheHtml)) {
            // 缓存命中时不直接回调，以网络请求结果为准
        }
        Call call = EpaperApi.getInstance().getPaperArticle(contentId+"");
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                //请求失败时回退到缓存数据
                String cacheHtml = cache.getString("news_detail_" + nodeId + "_" + contentId+"_siteID_"+BaseApp.counter);
                // Falls back only to a non-null, non-empty cached string; otherwise the caller
                // gets onFailure(null).
                if (null != callback && null != cacheHtml && cacheHtml.length() > 0) {
                    callback.onSuccess(cacheHtml);
                } else {
                    if (null != callback)
                        callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (null == response || !response.isSuccessful()){
                    if (null != callback)
                        callback.onFailure(null);
                } else {
                    // The body's string form is both cached and passed to onSuccess, so the
                    // callback receives a String rather than a parsed object.
                    if (null != response.body() && null != response.body().toString()) {
                        //返回数据进行缓存
                        cache.putString("news_detail_" + nodeId + "_" + contentId+"_siteID_"+BaseApp.counter, response.body().toString());

                        if (null != callback)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (null != callback)
                            callback.onFailure(null);
                    }
                }
            }
        });
        return call;
    }


}
