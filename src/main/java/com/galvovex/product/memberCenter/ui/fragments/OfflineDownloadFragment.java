/*
 * Shows the news that is kept offline, grouped by column, and lets the user download it. loadCache
 * reads each column's cached list on a pool thread and keeps only type-0 articles. Once the
 * fragment has resumed, it refills the shared column and article lists that the adapter shows.
 * When nothing is cached it shows a tip and, on first load, the download popup. The popup runs an
 * OfflineDownloader; on success the cache is read again and, two seconds later, an EventBus event
 * reaches dissDownLoadSize, which hides the count toast.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.memberCenter.adapter.OfflineDownloadColumnsAdapter;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.NetworkUtils;
import app.util2.OfflineDownloader;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.tortatia.JsonUtils;
import app.tortatia.ReaderHelper;
import app.data.ResultCallback;
import account.api.ValuePair;
import data.remote.ArticleApi;
import cache.CacheManager;
import ui.AppBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OfflineDownloadFragment  extends AppBaseFragment{
    @Bind(R.id.offline_list)
    ListView listView;
    /**
     * Not bound by annotation; initViewsAndEvents takes it from the host activity's right button.
     */
    TextView downloadButton;
    @Bind(R.id.download_toast)
    TextView downToast;
    /**
     * Built anew on each showDownloadPopup pass that finds a network, and null before the first
     * one, hence the null check on cancel.
     */
    private OfflineDownloader downloader;
    private CacheManager cacheManager;
    private View popupView;
    private PopupWindow popupWindow;

    private TextView columnNumText;
    private TextView netStateText;
    private TextView downloadProgressText;
    private NumberProgressBar progressNumberBar;
    private TextView cancelDownloadView;
    private WindowManager.LayoutParams windowLayoutParams;
    private Window window;
    /**
     * Parallel to loadedColumns: the list at index i holds the articles of the column at index i.
     * The adapter holds these same list objects, so they are cleared and refilled in place and
     * never replaced.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> loadedArticles = new ArrayList<ArrayList<HashMap<String, String>>>();
    private ArrayList<Column> loadedColumns = new ArrayList<Column>();
    private final String TAG = this.getClass().getSimpleName();
    private OfflineDownloadColumnsAdapter columnsAdapter;
    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar progressBar;
    @Bind(R.id.tip_layout)
    LinearLayout tipLayout;
    /**
     * Set in onResume and never reset; loadCache's background thread polls it before returning.
     */
    private boolean resumed=false;

    /**
     * Inflates the bottom popup's content and keeps the activity window and its attributes, which
     * showDownloadPopup changes to dim the screen.
     */
    private void initPopupView() {
        window = this.getActivity().getWindow();
        windowLayoutParams = window.getAttributes();
        popupView = View.inflate(this.getActivity(), R.layout.office_download_bottom_view, null);
        columnNumText = (TypefaceTextView) popupView.findViewById(R.id.column_num);
        netStateText = (TypefaceTextView) popupView.findViewById(R.id.net_state);
        downloadProgressText = (TypefaceTextView) popupView.findViewById(R.id.download_progress);
        cancelDownloadView = (TypefaceTextView) popupView.findViewById(R.id.cancel_download);
        progressNumberBar = (NumberProgressBar) popupView.findViewById(R.id.numberProgessBar);
        cancelDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (cancelDownloadView.getVisibility() == View.VISIBLE) {
                    if (downloader != null) {
                        downloader.cancel();
                    }
                    popupWindow.dismiss();
                }
            }
        });
        hideLoading();
    }

    /**
     * Reads the cache on a pool thread and rebuilds both lists on the main thread. If nothing is cached, the tip is shown,
     * and the popup too when showPopup is set and a network is available.
     */
    private void loadCache(final boolean showPopup) {
        Log.d(TAG, "loadCache");
        showLoading();
        new AsyncTask<Void, Void, Void>() {
            // Filled on the pool thread and copied into the shared lists only in onPostExecute, so
            // the adapter's lists change only on the main thread.
            private final ArrayList<Column> pendingColumns = new ArrayList<Column>();
            private final ArrayList<ArrayList<HashMap<String, String>>> pendingArticles = new ArrayList<ArrayList<HashMap<String, String>>>();

            protected void onPostExecute(Void result) {
                hideLoading();
                loadedColumns.clear();
                loadedArticles.clear();
                loadedColumns.addAll(pendingColumns);
                loadedArticles.addAll(pendingArticles);

                if (loadedColumns.size() > 0) {
                    Log.d(TAG, "getview--start");
                    if (columnsAdapter == null) {
                        columnsAdapter=new OfflineDownloadColumnsAdapter(context,loadedColumns,loadedArticles);
                        listView.setAdapter(columnsAdapter);
                    } else {
                        columnsAdapter.notifyDataSetChanged();
                    }
                    Log.d(TAG, "getview--end");
                    // The toast appears only on a reload after a finished download (showPopup
                    // false). A first load that finds cached news shows the list alone.
                    if (!showPopup) {
                        showDownloadToast();
                    }

                } else {
                    tipLayout.setVisibility(View.VISIBLE);
                    // The popup opens by itself only on the first load, with an empty cache and a
                    // network present.
                    if (showPopup && NetworkUtils.isNetworkAvailable(context)) {
                        showDownloadPopup();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.d(TAG, "onPreExecute");
            }

            @Override
            protected Void doInBackground(Void... params) {
                Log.d(TAG, "doInBackground");
                for (int i = 0; i < ReaderApplication.columnList.size(); i++) {
                    Column column = ReaderApplication.columnList.get(i);

                    // The cache key joins this URL with BaseApp.counter. It must match the key
                    // under which the list was stored, or the column reads as empty and is
                    // skipped.
                    String url = ArticleApi.getArticlesUrl(application.backupAddress, column.getColumnId(), 0L, 0, 0);
                    Log.d(TAG, "url--" + url);
                    String json = cacheManager.getAsString("news_list_" + url + "_siteID_" + BaseApp.counter);
                    Log.d(TAG, "getmap--start");
                    if (!StringUtils2.isEmpty(json)) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        try {
                            if (!StringUtils2.isEmpty(json)) {
                                // The "list" value becomes the "articles" entry, with version "0"
                                // and hasMore false, in the map handed to
                                // ReaderHelper.parseArticles.
                                if (json.contains("list")) {
                                    JSONObject jsonobj = new JSONObject(json);
                                    String articles = jsonobj.getString("list");
                                    if (!StringUtils2.isEmpty(articles)) {
                                        map.put("version", "0");
                                        map.put("hasMore", false);
                                        map.put("articles", articles);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON drops only this column; the loop goes on with the
                            // next one.
                            continue;
                        }
                        ArrayList<HashMap<String, String>> articles = ReaderHelper.parseArticles(map);

                        // Removing through the iterator keeps the traversal valid. Only articles
                        // whose articleType is 0 remain, so types [0, 2, 0] leave two articles.
                        ListIterator<HashMap<String, String>> iter = articles.listIterator();
                        while (iter.hasNext()) {
                            HashMap<String, String> article = iter.next();
                            int articleType = JsonUtils.getInt(article, "articleType");
                            if (articleType != 0)
                            {
                                iter.remove();
                            }
                        }

                        // A column is added only together with a non-empty list, which keeps both
                        // pending lists the same length and aligned.
                        if (articles.size() > 0) {
                            pendingColumns.add(column);
                            pendingArticles.add(articles);
                        }

                    }
                    Log.d(TAG, "getmap--end");
                }


                //make it Synchronized, wait for the execution of onResumed.
                while(!OfflineDownloadFragment.this.resumed){
                    try {
                        // Polls every 100 ms. onPostExecute therefore touches the views only after
                        // onResume has run.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * The count is the number of column lists in loadedArticles, not the article total. Two
     * columns holding 5 and 3 articles show 2.
     */
    private void showDownloadToast() {
        downToast.setText("已为您下载" + loadedArticles.size() + "条新闻");
        downToast.setVisibility(View.VISIBLE);
    }

    private void showDownloadPopup() {

        // Created once and reused on later calls. popupView must already exist, which
        // initPopupView ensures.
        if (popupWindow == null) {

            popupWindow = new MyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
        }
        popupWindow.setOutsideTouchable(true);
        // Dims the activity window to 0.7 while the popup shows; the dismiss listener below
        // restores 1.0.
        windowLayoutParams.alpha = 0.7f;
        window.setAttributes(windowLayoutParams);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowLayoutParams.alpha = 1.0f;
                window.setAttributes(windowLayoutParams);
            }

        });


        // With no network the popup stays open showing only the label, and no downloader is
        // created.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            netStateText.setText("无网络");
            return;
        } else {
            // The label follows databaseHelper.onWifi and does not query the connection. Anything other
            // than Wifi is shown as 4G.
            if (application.databaseHelper.onWifi) {
                netStateText.setText("正在使用Wifi");
            } else {
                netStateText.setText("正在使用4G");
            }
        }

        // The downloader receives the popup's progress views, the toast and the whole column list,
        // not only the cached columns. processNext starts the work.
        downloader=new OfflineDownloader(context, progressNumberBar, downloadProgressText, columnNumText, downToast, ReaderApplication.columnList, new ResultCallback(){

            @Override
            public void onFailure(Object msg) {
                ToastUtils.showShortToast(context,"下载失败");
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onSuccess(Object msg) {
                ToastUtils.showShortToast(context,"下载完成");
                // Closes the popup, hides the empty tip and reads the stored news back into the
                // list.
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(tipLayout.getVisibility()==View.VISIBLE){
                    tipLayout.setVisibility(View.GONE);
                }
                // The list is read again from what was just stored; the toast follows once it is.
                loadCache(false);
                // After 2000 ms a ValuePair with code -1 is posted; dissDownLoadSize receives it
                // and hides the toast that loadCache(false) showed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new ValuePair(-1,"下载新闻"));
                    }
                }, 2000);
            }

            @Override
            public void onStart() {
            }
                    });
        downloader.processNext();

    }
    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download_fragment;
    }

    @Override
    protected void lazyLoad() {
        // Registration here pairs with the unregister in onDestroy. It lets dissDownLoadSize
        // receive the event posted after a download.
        EventBus.getDefault().register(this);

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dissDownLoadSize(ValuePair unreadCommentMsgNum) {
        // This check is true only when code equals -1.
        if (unreadCommentMsgNum.code>= -1 && unreadCommentMsgNum.code<= -1  ) {
            if(downToast.getVisibility()==View.VISIBLE)
                downToast.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {

        // Must be set before loadCache, because its background pass reads cacheManager.
        cacheManager=CacheManager.getInstance(ReaderApplication.instance);
        loadCache(true);
        // The host must be a ColumnFragmentActivity, or this cast throws ClassCastException.
        downloadButton=(TextView)((ColumnFragmentActivity)getActivity()).getRightButton();
        downloadButton.setText("下载");
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadPopup();
            }
        });
        // loadCache's onPostExecute is posted to the main thread, so it cannot run before this
        // method returns. The popup views are therefore ready when it calls showDownloadPopup.
        initPopupView();
    }

    @Override
    protected void onUserInvisible() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Releases the polling loop in loadCache's background pass.
        resumed=true;

    }



    @Override
    public void hideLoading() {
        // The null check covers calls made while the bar is not bound.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(){

        progressBar.setVisibility(View.VISIBLE);
    }



}
