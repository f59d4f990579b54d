/*
 * Shows a paged news list for one column id. The first page loads on a background thread when the
 * view is created and again on pull-to-refresh, and further pages are appended when the list
 * reports that its bottom was reached. Each loader asks ReaderHelper to fetch data and then reads
 * pages back through loadCachedLeaders, so items arrive as string maps. The shared fields
 * pageOffset and hasMorePages carry paging state from the background loaders to the main-thread
 * callbacks, which rebuild the adapter and add or remove the footer. A presenter started for
 * matching recent columns receives this fragment as its HomeView.
 */
package com.galvovex.product.brariLin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import account.api.SessionInfo;

import app.column2.NewsListPresenter;

import app.util3.FileUtils;
import app.tortatia.JsonUtils;
import app.tortatia.ReaderHelper;

import app.util3.ToastUtils;

import home.view.HomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

import brarilin.adapter.BrariLinHeaderAdapter;

@SuppressLint("NewApi")
public class BrariLinFragment extends Fragment implements HomeView {
    /**
     * Items per page. Only a page with exactly this many items can be followed by another, so it
     * is also the test for probing the next page.
     */
    private static final int PAGE_SIZE = 20;

    private String TAG = "BrariLinFragment";

    private Context appContext;
    private Activity activity;
    private ReaderApplication application = null;
    /**
     * attId is the column id from the arguments and is passed to every fetch and to the adapter.
     * pageOffset is the item offset of the page being read; it is reset to 0 before each
     * first-page load and grows by PAGE_SIZE for each full page.
     */
    private int attId = 0, pageOffset = 0;
    private String parentColumnName = "";
    private String parentColumnNameTrimmed;
    private ArrayList<Column> columns = new ArrayList<Column>();
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    private BrariLinHeaderAdapter newsAdapter;
    /**
     * hasMorePages is written only by loadFirstPage and loadNextPage. isRefreshing is true from
     * the start of a pull-to-refresh until its load finishes, which keeps the progress bar from
     * replacing the list.
     */
    private boolean hasMorePages, isRefreshing = false;

    /**
     * Created in initViews, then added to or removed from the list as hasMorePages changes.
     */
    private FooterView footerView = null;
    @Bind(R.id.polits_newslist)
    ListViewOfNews listView;
    @Bind(R.id.polits_progress)
    MaterialProgressBar progressView;

    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;
    @Bind(R.id.tv_home_title)
    View tvTitle;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public BrariLinFragment() {
    }

    /**
     * Expects arguments to have been set. A missing id falls back to 0, and a missing name falls
     * back to an empty string.
     */
    private void readArguments() {
        Bundle bd = getArguments();
        attId = bd.containsKey("thisAttID") ? bd.getInt("thisAttID") : 0;

        parentColumnName = ((bd.containsKey("theParentColumnName")) ? bd
                .getString("theParentColumnName") : "");
        // getString returns null when the key is present with a null value, hence the check. The
        // trimmed name is copied into parentColumnNameTrimmed as well.
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
            parentColumnNameTrimmed = parentColumnName;
        }
    }

    /**
     * Uses the bound fields, so it must run after ButterKnife.bind.
     */
    private void initViews(View view) {
        tvTitle.setVisibility(View.GONE);
        homeTopRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an ExpandFlag(true) on the default EventBus for whichever subscriber is
                // registered.
                EventBus.getDefault().post(new SessionInfo.ExpandFlag(true));
            }
        });

        footerView = new FooterView(appContext);
        footerView.setTextView(appContext.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        listView.setonRefreshListener(new ListViewOfNews.RefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the task starts, so onPreExecute keeps the list on screen and
                // onPostExecute ends the refresh animation.
                isRefreshing = true;
                new BrariLinFragment.LoadNewsTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.BottomListener() {
            @Override
            public void onBottomReached() {
                loadMoreNews();
            }
        });
    }

    /**
     * Does nothing unless a further page is known. Otherwise it shows the loading state in the
     * footer, uses the last item's id as the cursor, loads the next page off the main thread and
     * appends it when the task finishes.
     */
    protected void loadMoreNews() {
        ReaderApplication.isUpdateChecked = true;
        if (hasMorePages) {
            footerView.setTextView(appContext
                    .getString(R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);
            // The cursor is computed here, before the task starts, and captured as a final value.
            // With an empty list the id is 0, and doInBackground skips loading and returns an
            // empty list.
            final boolean hasItems = newsList != null && newsList.size() > 0;
            final int docID = hasItems ? JsonUtils.getInt(newsList.get(newsList.size() - 1),
                    "id") : 0;
            new AsyncTask<Void, Void, ArrayList<HashMap<String, String>>>() {
                @Override
                protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
                    ArrayList<HashMap<String, String>> tempNewsList = new ArrayList<HashMap<String, String>>();
                    if (hasItems){
                        tempNewsList = loadNextPage(docID);
                    }
                    return tempNewsList;
                }

                @Override
                protected void onPostExecute(ArrayList<HashMap<String, String>> tempNewsList) {
                    // loadNextPage can return null when nothing is read, in which case nothing is
                    // appended. The adapter is still given the list and refreshed either way.
                    if (tempNewsList != null && newsList != null)
                        newsList.addAll(tempNewsList);
                    newsAdapter.setItems(newsList);
                    newsAdapter.notifyDataSetChanged();

                    // hide loading status
                    listView.resetBottomLoading();
                    footerView.setTextView(appContext.getString(R.string.newslist_more_text));
                    footerView.setProgressVisibility(View.GONE);
                    // hasMorePages was just updated by loadNextPage. The footer is removed when
                    // paging has ended, and re-added whenever the list does not show exactly one
                    // footer.
                    if(!hasMorePages) {
                        listView.removeFooterView(footerView);
                    } else if (listView.getFooterViewsCount() != 1) {
                        listView.addFooterView(footerView);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Forwards to the module variant with no modules.
     */
    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> columns, ArrayList<HashMap<String, String>> banners) {
        showHomeDataWithModules(columns, banners, null);
    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> newslist, ArrayList<HashMap<String, String>> banners, List<InsertModuleBean> modules) {
        // Only the first row is used, as the adapter's header data. A null or empty list leaves
        // the header unchanged.
        if (newslist != null && newslist.size() > 0) {
            newsAdapter.setHeaderData(newslist.get(0));
        }
    }

    /**
     * This and the following callbacks do nothing in this fragment.
     */
    @Override
    public void showLoading(boolean showLoading) {

    }

    @Override
    public void finishLoad(boolean hasMorePages, boolean hasCacheInfo) {

    }

    @Override
    public void showError(int resMsg) {

    }

    public void onRetry() {

    }

    public void onDataCleared() {

    }

    @Override
    public void showBanners(ArrayList<HashMap<String, String>> banners) {

    }

    public void onMessageReceived(String eventType) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext and activity both refer to the hosting activity. The cast requires the
        // application context to be a ReaderApplication.
        appContext = getActivity();
        activity = getActivity();
        application = (ReaderApplication) activity.getApplicationContext();
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first, so initViews and the load task can use the bound views. The first
        // page starts loading at once.
        View rootView = inflater.inflate(R.layout.brarilin, container, false);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        new BrariLinFragment.LoadNewsTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    /**
     * Loads the first page. It serves both the initial load and pull-to-refresh, and it replaces
     * the list instead of appending to it.
     */
    private class LoadNewsTask extends
            AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        public LoadNewsTask() {
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            // The columns for attId are fetched first, then the merged column list is read into
            // the columns field that onPostExecute uses for the header column.
            ReaderHelper.fetchColumns(
                    appContext,
                    application.backupAddress,
                    BaseApp.counter,
                    attId,
                    0L);
            columns = ReaderHelper.mergeColumns(appContext, BaseApp.counter, attId);
            ReaderApplication.isUpdateChecked = true;

            // Replacing newsList discards pages appended earlier, so a refresh starts again from
            // page one.
            newsList = loadFirstPage();
            return newsList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            if (isRefreshing) {
                isRefreshing = false;
                listView.onRefreshComplete();
            }

            // Keeps a single footer on the list before deciding below whether it stays.
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }

            if (result != null && result.size() > 0) {
                // A new adapter is built on every successful load.
                newsAdapter = new BrariLinHeaderAdapter(appContext, application,
                        result, parentColumnName, attId);

                if(application.recentColumns != null){
                    for(Column column : application.recentColumns){
                        // Each recent column whose style index equals 108 starts a
                        // NewsListPresenter with this fragment as its view. The adapter keeps the
                        // last such column.
                        if(column.getColumnStyleIndex() == 108){
                            new NewsListPresenter(appContext, BrariLinFragment.this, column, attId, application).start();
                            newsAdapter.setColumn(column);
                        }
                    }
                }
                // The second entry, at index 1, becomes the header column, so at least two columns
                // are needed.
                if (columns != null && columns.size() > 1) {
                    newsAdapter.setHeaderColumn(columns.get(1));
                }
                listView.setAdapter(newsAdapter);
                // hasMorePages was set by loadFirstPage during doInBackground.
                if (hasMorePages) {
                    footerView.setTextView(appContext
                            .getString(R.string.newslist_more_text));
                } else {
                    listView.removeFooterView(footerView);
                }
            } else {
                // A null or empty result shows a fixed toast and leaves any earlier adapter in
                // place.
                ToastUtils.showTextToast(appContext, "没有数据");
            }
            // Whatever the result, the progress bar is hidden and the list is shown.
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the offset is reset
            // before any page is read.
            pageOffset = 0;
            if (!isRefreshing) {
                progressView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: a full first page of 20 items moves pageOffset from 0 to 20 and fetches the page
     * after the last item's id. If that read returns any rows, hasMorePages becomes true. A page
     * of 7 items leaves pageOffset at 0 and sets hasMorePages to false, and a null page leaves
     * both unchanged.
     */
    public ArrayList<HashMap<String, String>> loadFirstPage() {

        ReaderHelper.fetchLeaderView(appContext, application.backupAddress, pageOffset,
                PAGE_SIZE, attId, BaseApp.counter);

        ArrayList<HashMap<String, String>>
        translist = ReaderHelper.loadCachedLeaders(appContext, pageOffset, PAGE_SIZE, FileUtils.storageLocation, attId);

        if (translist != null) {
            // The next page is probed right away only to set hasMorePages. Its rows are not
            // returned here; loadNextPage reads them later at the same offset.
            if (translist.size()==PAGE_SIZE) {
                pageOffset += PAGE_SIZE;
                ReaderHelper.fetchLeaderViewAfter(appContext,
                        application.backupAddress, pageOffset, PAGE_SIZE, attId,
                        JsonUtils.getInt(translist.get(translist.size() - 1), "id"), BaseApp.counter);
                ArrayList<HashMap<String, String>> tmpList = ReaderHelper
                        .loadCachedLeaders(appContext, pageOffset, PAGE_SIZE,
                                FileUtils.storageLocation
                                , attId);
                if (tmpList != null && tmpList.size() > 0) {
                    hasMorePages = true;
                } else {
                    hasMorePages = false;
                }
            } else {
                hasMorePages = false;
            }
        }
        return translist;
    }

    /**
     * Runs on a background thread from loadMoreNews. It reads the page at pageOffset using after
     * as the cursor, then works like loadFirstPage. Example: with pageOffset 20 and a full page
     * returned, pageOffset becomes 40, and fetchLeaderView probes offset 40 to set hasMorePages.
     */
    public ArrayList<HashMap<String, String>> loadNextPage(int after) {
        ReaderHelper.fetchLeaderViewAfter(appContext,
                application.backupAddress, pageOffset, PAGE_SIZE, attId,
                after, BaseApp.counter);
        ArrayList<HashMap<String, String>>
        translist = ReaderHelper.loadCachedLeaders(appContext, pageOffset,
                PAGE_SIZE, FileUtils.storageLocation, attId);

        if (translist != null) {
            if (translist.size()==PAGE_SIZE) {
                pageOffset += PAGE_SIZE;
                ReaderHelper
                        .fetchLeaderView(
                                appContext,
                                application.backupAddress,
                                pageOffset,
                                PAGE_SIZE,
                                attId,
                                BaseApp.counter);
                ArrayList<HashMap<String, String>> tmpList = ReaderHelper
                        .loadCachedLeaders(appContext, pageOffset,
                                PAGE_SIZE,
                                FileUtils.storageLocation,
                                attId);
                if (tmpList != null && tmpList.size() > 0) {
                    hasMorePages = true;
                } else {
                    hasMorePages = false;
                }
            } else {
                hasMorePages = false;
            }
        }

        return translist;
    }
}
