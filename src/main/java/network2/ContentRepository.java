/*
 * Fetches welcome-screen data through WelcomeApi calls: the client template archive, column lists,
 * the start page and the remote config. Each outcome is reported to a ResultCallback, and the
 * singleton's CacheManager keeps results between runs. Cache keys embed BaseApp.counter, or
 * ReaderApplication.sessionToken for config, so entries are kept apart per that value. The
 * template and column-list methods check the cache first, while config falls back to the cache
 * only after a failed request. Callbacks may be null and are checked before use, and requests are
 * enqueued asynchronously, so results arrive after the method returns.
 */
package network2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.data.EpaperRepository;
import app.data.ResultCallback;
import app.util3.FileUtils;
import app.util2.JsonUtils;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cache.CacheManager;

public class ContentRepository {

    /**
     * Holds the recorded template name, column lists and config. It is written from network
     * callbacks and from the template download thread.
     */
    public CacheManager cache;

    /**
     * volatile, so the double-checked lazy creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile ContentRepository mRepository = null;

    /**
     * 单例模式只获取一次实例
     */
    public static ContentRepository getInstance() {
        // The first check avoids locking once the instance exists. The second check, under the
        // lock, stops two racing threads from both constructing one.
        if (mRepository == null) {
            synchronized (EpaperRepository.class) {
                if (mRepository == null) {
                    mRepository = new ContentRepository();
                }
            }
        }
        return mRepository;
    }

    /**
     * 初始化
     */
    private ContentRepository() {

        // The cache is bound once, to ReaderApplication.instance, when the singleton is created.
        cache = CacheManager.get(ReaderApplication.instance);
    }

    /**
     * 下载客户端模板文件
     *
     * @param callback
     */
    public Call downloadTemplateFile(String url, final ResultCallback callback) {
        // onStart fires before the cache check, so it is sent even when no download follows.
        if (callback != null) {
            callback.onStart();
        }
        final String templateName;
        // The name is the text after the last '/', so "a/b/tpl.zip" gives "tpl.zip". With no '/',
        // lastIndexOf returns -1, so the whole string is kept. A null URL gives the empty name.
        if (url != null) {
            templateName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
        } else {
            templateName = "";
        }
        // On a hit, success is reported without any download and null is returned, so callers must
        // handle a null Call.
        if (isTemplateCached(templateName)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return null;
        } else {
            // The returned Call lets the caller cancel the enqueued download.
            Call<ResponseBody> getTemplateFileApi = WelcomeApi.getInstance().getTemplateFile(url, templateName);

            getTemplateFileApi.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("dTemplateFileFailure", t.toString());
                    Log.i("downloadTemplateFile", "downloadTemplateFile-onFailure-" + t.toString());
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A missing response, body or byte stream is treated as a failure.
                    if (response == null || response.body() == null || response.body().byteStream() == null) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    } else {
                        Log.i("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());
                        // Saving and unzipping run on a new thread, so file work does not block
                        // the Retrofit callback. onSuccess and onFailure are then called from that
                        // thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                File newsFile = FileUtils.saveFile("localTemplate.zip", response.body().byteStream());
                                if (newsFile != null && newsFile.exists()) {
                                    // Extraction and recording the name happen only when a
                                    // callback exists. Without one, the archive is saved and
                                    // nothing else follows.
                                    if (callback != null) {
                                        getInstance().cache.getAsString("newsTemplateDown_siteID_" + BaseApp.counter);
                                        InputStream in = null;
                                        // -1 marks failure. It stays -1 if opening or unzipping
                                        // throws, and a -1 returned by FileUtils.unzip is treated
                                        // the same way.
                                        long unzip = -1;
                                        try {
                                            in = new FileInputStream(newsFile);
                                            unzip = FileUtils.unzip(FileUtils.getTemplateDir(), in);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } finally {
                                            // The stream is closed on both the success and
                                            // exception paths, so the saved file is not held open.
                                            if (in != null) {
                                                try {
                                                    in.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // The template name is stored only after a successful
                                        // unzip. isTemplateCached later matches against this
                                        // stored name.
                                        if (unzip != -1) {
                                            getInstance().cache.put("cache_Template_Name__siteID_" + BaseApp.counter, templateName);
                                            callback.onSuccess(null);
                                        } else {
                                            if (callback != null) {
                                                callback.onFailure(null);
                                            }
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(null);
                                    }
                                }
                            }
                        });

                        thread.start();

                    }
                }
            });
            return getTemplateFileApi;
        }
    }

    /**
     * 查询我的固定栏目
     *
     * @param columnId
     * @param callback
     */
    public void fetchColumnsById(int columnId, final ResultCallback callback) {
        // Requests the user's fixed columns with a URL built from columnId. The body's toString()
        // is passed on unchanged.
        Call<Object> getTemplateFileApi = WelcomeApi.getInstance().getAllColumns(WelcomeApi.getInstance().getColsIdUrl(columnId));
        getTemplateFileApi.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    t.printStackTrace();
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // If the call succeeds but the body is null, neither onSuccess nor onFailure
                    // is called.
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }

                } else {
                    if (callback != null) {
                        // The error body is logged only when present, and failure is reported
                        // either way.
                        if (response.body() != null) {
                            Log.e("XXX", response.body().toString());
                        }
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when three things hold: a name was recorded, it equals templateName, and
     * the template directory exists. For example, a stored "tpl.zip" with a deleted directory
     * returns false and forces a new download.
     */
    public boolean isTemplateCached(String templateName) {
        File templateDir = FileUtils.getTemplateDir();
        String cacheTemplateName = cache.getAsString("cache_Template_Name__siteID_" + BaseApp.counter);
        return cacheTemplateName != null && cacheTemplateName.equals(templateName) && templateDir.exists();
    }


    /**
     * 获取启动页数据
     *
     * @param columnId
     * @param columnVersionNumber
     * @param callback
     */
    public void fetchStartPage(String address, int columnId, String columnVersionNumber, final ResultCallback callback) {
        // getStartPageUrl sends columnId as siteID and columnVersionNumber as visitor.
        Call<Object> startPageApi = WelcomeApi.getInstance().requestStartPage(WelcomeApi.getInstance().getStartPageUrl(address, columnId, columnVersionNumber));
        startPageApi.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Same outcome rules as fetchColumnsById: a successful call with a null body
                // reports nothing.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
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

    /**
     * 查询所有栏目
     *
     * @param siteId
     * @param parentColumnId
     * @param columnVersionNumber
     * @param callback
     */
    public void fetchAllColumns(String siteId, final String parentColumnId, String columnVersionNumber, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        boolean execute = false;
        // Cached column JSON is keyed by both parentColumnId and BaseApp.counter.
        String cache = getInstance().cache.getAsString("cache_allColumns_" + parentColumnId + "_siteID_" + BaseApp.counter);


        // The cached text is used only if it parses as a non-null ColumnsResponse. A parse error
        // is swallowed and leaves execute false, so the network result is delivered instead.
        if (cache != null && cache.length() > 0 && callback != null) {
            try {
                ColumnsResponse columnsResponse = JsonUtils.fromJsonAs(cache, ColumnsResponse.class);
                if (columnsResponse != null) {
                    callback.onSuccess(cache);
                    execute = true;
                }

            } catch (Exception e) {
            }

        }
        // Copied into a new local because the anonymous Callback can only read effectively final
        // locals, and execute is reassigned above.
        boolean fromCache = execute;
        // The request is sent even after a cache hit, so the stored columns are refreshed for the
        // next call.
        Call<Object> getTemplateFileApi = WelcomeApi.getInstance().getAllColumns(WelcomeApi.getInstance().getAllColumnsUrl(siteId, parentColumnId, columnVersionNumber));
        getTemplateFileApi.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // After a cache hit, a network failure is not reported, because the caller already
                // has data.
                if (fromCache == false && callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {

                        // The cache and the column-version bookkeeping are updated on every
                        // successful response with a body, whether or not the caller is notified.
                        getInstance().cache.put("cache_allColumns_" + parentColumnId + "_siteID_" + BaseApp.counter, response.body().toString());
                        updateColumnVersion(parentColumnId);
                        // Success is delivered here only when no cached copy was given, so the
                        // callback gets onSuccess at most once.
                        if (fromCache == false && callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }

                } else if (fromCache == false && callback != null) {
                    callback.onFailure(null);
                }
            }
            // Compares ReaderApplication.currentPageId with the value last stored for this parent
            // column, which defaults to "0". When they differ, it blanks the selected and
            // unselected column caches and stores the new value. Returns true on a change or when
            // currentPageId is null, and false when unchanged; the caller ignores the result.
            private boolean updateColumnVersion(String parentColumnId) {
                ReaderApplication readApp = ReaderApplication.getInstance();
                SharedPreferences sharedPreferences = readApp.getSharedPreferences("subscribeColumnId", Context.MODE_PRIVATE);
                //先拿到SharedPreferences对象
                String updateColumnVersion = sharedPreferences.getString("updateColumnVersion_" + parentColumnId, "0");
                // With no current id, nothing is cleared or stored.
                if (readApp.currentPageId == null) {

                    return true;
                } else {
                    if (!readApp.currentPageId.equals(updateColumnVersion)) {
                        getInstance().cache.put("cache_selected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter, "");
                        getInstance().cache.put("cache_unselected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter, "");
                        //再从单例中通过edit()方法返回的Editor对象
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        //最后通过Editor对象调用putString方法，保存参数
                        editor.putString("updateColumnVersion_" + parentColumnId, readApp.currentPageId);
                        // commit() writes synchronously, so the new version is saved before the
                        // method returns.
                        editor.commit();
                        return true;
                    } else {

                        return false;
                    }
                }
            }
        });
    }

    /**
     * 读取后台配置的配置
     *
     * @param appId
     * @param callback
     */
    public void fetchConfig(String appId, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The cached config is read once, before the request, and is used only as a fallback.
        String cache = getInstance().cache.getAsString("cache_config_appID_" + ReaderApplication.sessionToken);

        Call<Object> getTemplateFileApi = WelcomeApi.getInstance().requestConfig(WelcomeApi.getInstance().getConfigUrl(appId));
        // This value is never changed from false, so the fallback checks below depend only on the
        // callback and the cached text.
        boolean fromCache = false;
        getTemplateFileApi.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // A fresh config replaces the cached one under the sessionToken key.
                        getInstance().cache.put("cache_config_appID_" + ReaderApplication.sessionToken, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }

                } else {
                    // The cache counts as empty when it is null, has zero length, or is the text
                    // "null" in any case; then failure is reported. Otherwise the older cached
                    // config is delivered as a success.
                    if (cache == null || "null".equalsIgnoreCase(cache) || cache.length() <= 0) {
                        if (fromCache == false && callback != null) {
                            callback.onFailure(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(cache);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                // Transport failures use the same cache fallback as error responses.
                if (cache == null || "null".equalsIgnoreCase(cache) || cache.length() <= 0) {
                    if (fromCache == false && callback != null) {
                        callback.onFailure(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(cache);
                    }
                }


            }
        });
    }

    /**
     * Sends the same request as fetchConfig, but with no cache read or write and no onStart call.
     */
    public void fetchConfigOnly(String appId, final ResultCallback callback) {
        Call<Object> getTemplateFileApi = WelcomeApi.getInstance().requestConfig(WelcomeApi.getInstance().getConfigUrl(appId));
        getTemplateFileApi.enqueue(new Callback() {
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
