/*
 * Downloads the chosen columns for offline reading, one column at a time. It stores each column's
 * article list and each article's body in CacheManager. processNext drives the chain: it calls
 * downloadColumn for the column at index, whose Retrofit callback caches the list and hands it to
 * ArticleDownloadTask, and that task's onPostExecute calls processNext again. Article progress
 * reaches the progress bar and text views through handler. Every cache key written goes into
 * savedKeys, and at the end that list is stored under "offlineDownloadKey" plus BaseApp.counter. A
 * caller starts the chain by calling processNext once.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;

import app.data.ResultCallback;
import app.tortatia.ArticleDownloader;
import app.tortatia.JsonUtils;
import app.tortatia.ReaderHelper;
import data.remote.ArticleApi;
import cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineDownloader {
    
    private Context context;
    /** 下载进度 */
    private NumberProgressBar progressBar;
    /**
     * 已检测要下载的栏目
     */
    List<Column> columns = new ArrayList<Column>();
    
    private TextView percentText;
    
    private TextView countText;
    
    private TextView titleText;
    
    AlertDialog.Builder dialogBuilder;
    
    /**
     * 文章内容抓取类
     */
    private ArticleDownloader fetcher = new ArticleDownloader();
    
    private ReaderApplication app;
    
    private String tag = getClass().getSimpleName();
    
    private ResultCallback callback;
    
    /**
     * Counts the columns not yet shown as done. The first constructor sets it to the filtered
     * column count, and it drops by one after each successful list response.
     */
    private int remaining;
    
    /**
     * 进度消息类型
     */
    private final int MSG_MAX = 10;
    
    private final int MSG_PROGRESS = 11;
    
    private final int MSG_RESET = 12;
    
    private final int MSG_FINISH = 13;
    
    /**
     * Both constructors use the no-argument Handler constructor, which binds to the Looper of the
     * constructing thread. The object must therefore be built on a thread with a Looper, normally
     * the main thread, for the view updates to be valid.
     */
    private Handler handler;
    public CacheManager  cache;
    /**
     * 取消下载
     */
    public boolean cancelled = false;
    
    /**
     * Position in columns of the next column to download. processNext advances it right after
     * calling downloadColumn, before that column's response arrives.
     */
    int index = 0;
    
    int count;
    
    /**
     * Article total for the current column, as last posted with MSG_MAX. Only the first
     * constructor's handler sets and reads it, to compute the percentage.
     */
    int maxCount = 0;
    
    /**
     * Every cache key written during this run, in write order. processNext stores it as one list
     * and then clears it when the run finishes or is cancelled.
     */
    ArrayList<String> savedKeys = new ArrayList<>();
    
    public OfflineDownloader(Context context, NumberProgressBar progressBar,
        TextView percentText, TextView countText, TextView titleText,
        List<Column> columns, ResultCallback callback) {
        this.context = context;
        this.progressBar = progressBar;
        this.columns.clear();
        this.columns.addAll(columns);
        this.percentText = percentText;
        this.countText = countText;
        this.titleText = titleText;
        ListIterator<Column> iterator = this.columns.listIterator();
        while (iterator.hasNext()) {
            Column column = iterator.next();
            // Keeps only columns whose style index is 201 or 101. For example, styles [101, 300,
            // 201] leave two columns, so remaining and the count text both become 2.
            if (column.getColumnStyleIndex() != 201 && column.getColumnStyleIndex() != 101) {
                iterator.remove();
            }
        }
        remaining=this.columns.size();
        this.countText.setText(String.valueOf(this.columns.size()));
        this.app = (ReaderApplication)this.context.getApplicationContext();
        this.count = 0;
	    this.cache= CacheManager.getInstance(ReaderApplication.instance);

        this.callback = callback;
        
        // MSG_MAX sets the bar maximum and maxCount. MSG_PROGRESS moves the bar and shows a
        // whole-number percent: arg1 3 with maxCount 8 gives 300 / 8 = 37, shown as "37%".
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_MAX:
                        progressBar.setMax(msg.arg1);
                        maxCount = msg.arg1;
                        break;
                    case MSG_PROGRESS:
                        progressBar.setProgress(msg.arg1);
                        int min = maxCount;
                        // Skipping when maxCount is zero avoids a division by zero for a column
                        // with no articles left after filtering.
                        if (min > 0) {
                            int r = msg.arg1 * 100 / min;
                            String result = String.format("%d", r);
                            percentText.setText(result + "%");
                        }
                        
                        break;
                    case MSG_RESET:
                        progressBar.setProgress(0);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    
    /**
     * 集合：下载的栏目列表 结果：可下载栏目列表
     */
    public OfflineDownloader(Context context, NumberProgressBar progressBar, AlertDialog.Builder dialogBuilder,
        List<Column> columns, ResultCallback callback) {
        // countText stays null in this variant, and downloadColumn checks for that before writing
        // the remaining count.
        this.context = context;
        this.progressBar = progressBar;
        this.columns.clear();
        this.columns.addAll(columns);
        this.dialogBuilder = dialogBuilder;
        ListIterator<Column> iterator = this.columns.listIterator();
        while (iterator.hasNext()) {
            Column column = iterator.next();
            // Unlike the first constructor, this one keeps only style 101 columns and drops 201.
            if (column.getColumnStyleIndex() != 101) {
                iterator.remove();
            }
        }
        this.app = (ReaderApplication)this.context.getApplicationContext();
        this.count = 0;
        this.cache= CacheManager.getInstance(ReaderApplication.instance);

        this.callback = callback;
        
        // 更新下载进度
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_MAX:
                        progressBar.setMax(msg.arg1);
                        break;
                    case MSG_PROGRESS:
                        progressBar.setProgress(msg.arg1);
                        break;
                    case MSG_RESET:
                        progressBar.setProgress(0);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    
    /**
     * Each call starts a new AsyncTask, which handles one column's list away from the main thread.
     */
    private void parseArticles(String json) {
        new ArticleDownloadTask().execute(json);
    }
    
    /**
     * Downloads one column's articles in the background, then resumes the column chain from
     * onPostExecute.
     */
    class ArticleDownloadTask extends AsyncTask<String, Void, Void> {
        
        @Override
        protected Void doInBackground(String... params) {
            String responseString = params[0];
            HashMap<String, Object> resultMap = new HashMap<>();
            
            try {
                // Only a non-empty response containing "list" is parsed. Its "list" value is
                // repackaged under "articles", together with version "0" and hasMore true, into
                // the map given to ReaderHelper.parseArticles.
                if (!StringUtils2.isEmpty(responseString)&& responseString.contains("list")) {
                    JSONObject resultObj = new JSONObject(responseString);
                    String articleList = resultObj.getString("list");
                    if (!StringUtils2.isEmpty(articleList)) {
                        
                        resultMap.put("version", "0");
                        resultMap.put("hasMore", true);
                        resultMap.put("articles", articleList);
                    }
                }
            } catch (Exception e) {
                // A JSON error ends the task before any article is downloaded, but onPostExecute
                // still runs, so the next column is processed.
                return null;
            }
            
            List<HashMap<String, String>> list = ReaderHelper.parseArticles(resultMap);
            
            ListIterator<HashMap<String, String>> iterator = list.listIterator();
            while (iterator.hasNext()) {
                HashMap<String, String> map = iterator.next();
                
                int type = JsonUtils.getInt(map, "articleType");
                if (type != 0) {
                    // 只保留 articleType 为 0 的文章
                    iterator.remove();
                }
            }
            // NOTE: 总文章数
            Message msg = handler.obtainMessage();
            // Sets the bar maximum to the number of articles kept after filtering, before any
            // download starts.
            msg.what = MSG_MAX;
            msg.arg1 = list.size();
            msg.sendToTarget();
            // NOTE: 下载每一篇文章内容
            
            for (int i = 0; i < list.size(); i++) {
                // Articles are fetched one after another on this background thread. After each
                // one, progress is posted with arg1 set to the zero-based index of the article
                // just saved, so it is 0 after the first.
                HashMap<String, String> entity = list.get(i);
                downloadArticle(entity);
                msg = handler.obtainMessage();
                msg.what = MSG_PROGRESS;
                msg.arg1 = i;
                msg.sendToTarget();
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            
            Log.d(tag, "download--allarticles--success");
            
            // Moves on to the next column, or to completion or cancellation handling.
            processNext();
            
        }
    }
    
    /**
     * 下载文章内容
     */
    private void downloadArticle(HashMap<String, String> data) {
        // fetchText returns the body directly, so this runs in the task's background thread. The
        // body is cached under "news_detail_" plus colID, fileId and BaseApp.counter, so
        // downloading the same article again overwrites the same key.
        Log.d(tag, "download--articlecontent--" + data.get("title"));

        String downloadUrl = data.get("contentUrl");
        String articleBody = fetcher.fetchText(downloadUrl);
        String key="news_detail_" + data.get("colID") + "_" + data.get("fileId") + "_siteID_" + BaseApp.counter;
        cache.put(key,articleBody);
        savedKeys.add(key);
        Log.d(tag, "download--articlecontent--success");
        
    }
    
    /**
     * 执行栏目内容下载
     */
    private void downloadColumn(Column column) {
        Log.d(tag, "download--columnlist--" + column.getColumnName());
        
        // Builds the list URL from the application's backupAddress and the column id. The same URL
        // becomes part of the cache key below.
        String url = ArticleApi.getArticlesUrl(app.backupAddress, column.getColumnId(), 0L, 0, 0);
        ArticleApi.getInstance().fetchArticles(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure reports onFailure(null) and never calls processNext, so the
                // chain stops at this column.
                if (callback != null) {
                    callback.onFailure(null);
                }
            }
            
            @Override
            public void onResponse(Call call, Response response) {
                // A missing or unsuccessful response likewise stops the chain after reporting
                // onFailure(null).
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                    return;
                }
                // With a null body the column is skipped and processNext moves on.
                if (response.body() == null ||response.body().toString()==null) {
                    processNext();
                    return;
                }
                Log.d(tag, "download--columnlist--success");
                // The body's string form is normalized before it is cached and parsed, so the
                // cached list and the parsed articles match.
                String result = String.valueOf(response.body());
                result= StringUtils2.normalize(result);

                // The key embeds the full request URL, so each column gets its own list entry for
                // the current BaseApp.counter.
                String key = "news_list_" + url+ "_siteID_" + BaseApp.counter;
                cache.put(key, result);
                savedKeys.add(key);
                Log.d("LogUtils", "数据返回:" + result);
                parseArticles(result);
                // The count text shows remaining before the decrement. With three columns, the
                // first response displays 3 and leaves remaining at 2.
                if (countText != null) {
                    countText.setText(String.valueOf(remaining));
                }
                remaining=remaining-1;
                Log.d("LogUtils", "num:" + remaining);

            }
        });
    }
    
    /**
     * Only sets a flag, which processNext reads. Downloads already in progress still finish before
     * onFailure("已取消") is delivered.
     */
    public void cancel() {
        cancelled = true;
    }
    
    /**
     * Each call performs one step and requires a non-null callback. With an empty column list, the
     * first call goes straight to success and stores an empty key list.
     */
    public void processNext() {
        
        if (cancelled) {
            // Keys written before the cancel are still recorded under the same key that a
            // completed run uses.
            cache.putList("offlineDownloadKey"+BaseApp.counter,savedKeys);
            savedKeys.clear();
            callback.onFailure("已取消");
        } else if (index < columns.size()) {
            // Clears the bar before each column; the next MSG_MAX then sets the new maximum.
            progressBar.setProgress(0);
            
            downloadColumn(columns.get(index));
            
            index++;
        } else {
            cache.putList("offlineDownloadKey"+BaseApp.counter,savedKeys);
            savedKeys.clear();
            callback.onSuccess("完成");
        }
    }
}
