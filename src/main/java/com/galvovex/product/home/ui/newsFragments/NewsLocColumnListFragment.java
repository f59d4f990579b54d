/*
 * Fragment that shows the news of one column, read from the arguments in initArguments, in a
 * ListViewOfNews. lazyLoad creates a NewsListPresenter, which reports back through the HomeView
 * methods: setNewData replaces the rows, showBanners appends them, and both push the shared
 * dataList into a NewsArticleAdapter built on first use. Pull-to-refresh asks the presenter for
 * loadMore from lastDocId and load-more asks for startRefresh, so initArguments and lazyLoad must
 * run first. While the user scrolls, cached row heights give an estimated scroll offset, and
 * toolbar open or close events are posted on EventBus.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.widget.ListViewOfNews;

import app.callback2.Presenter;
import app.column2.NewsListPresenter;
import app.util2.ItemActionListener;
import app.util2.ProcessUtils;

import home.view.HomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

import ui.LoadMoreListFragment;

/**
 * Display categorical news according to the current column ID
 */
public class NewsLocColumnListFragment extends LoadMoreListFragment implements  HomeView, LoadMoreListFragment.ListCallback,
        ItemActionListener, AbsListView.OnScrollListener {
    private String TAG = "NewsLocColumnListFragment";

    /**
     * Filled by NewsLocColumnListFragment$$ViewBinder, which assigns these fields directly, so
     * they cannot be private.
     */
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    /**
     * Stays null until refreshAdapter first receives data.
     */
    private NewsArticleAdapter adapter = null;
    private Column column = null;
    private String columnName = "";

    protected int parentColumnId = 0;
    /**
     * Never reassigned, so the adapter always receives 0.
     */
    private int topOffset = 0;
    /**
     * Document id that onRefresh passes to loadMore; starts at 0 and is changed only by
     * showError(int).
     */
    private int lastDocId = 0;

    /**
     * One list shared with the adapter: setNewData replaces its contents, showBanners appends to
     * it.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    private Presenter presenter;
    private int columnStyle;

    /**
     * The first call has no adapter yet, so one is built around dataList; later calls give the
     * current list and column to the existing adapter and notify it so the rows redraw.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setDataWithColumn(dataList, column);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }

        // Needs column to be set by initArguments.
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    private NewsArticleAdapter createAdapter() {
        ProcessUtils.logError(logTag, logTag + "-currentColumn-" + column.toString());
        return new NewsArticleAdapter(activity, dataList, parentColumnId, columnName, column.getColumnTopNum(), topOffset, columnStyle, column, this);
    }

    /**
     * Needs lazyLoad to have created the presenter; the cast matches the only kind lazyLoad
     * builds.
     */
    private void requestNextData() {
        ProcessUtils.logError(logTag, logTag + "-getNextData-thisLastdocID:" + lastDocId);
        NewsListPresenter p = (NewsListPresenter) presenter;
        p.loadMore(lastDocId);
    }

    /**
     * Home data is up for display
     *
     * @param list
     * @param bannerList
     */
    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> list, ArrayList<HashMap<String, String>> bannerList) {
        setNewData(list);
    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> list,
                                        ArrayList<HashMap<String, String>> bannerList, List<InsertModuleBean> moduleList) {
        setNewData(list);
    }

    @Override
    public void onRefresh() {

        // Without network the refresh indicator is closed at once instead of waiting for a
        // response that was never requested.
        if (InfoHelper.checkNetWork(context)) {
            requestNextData();

        } else {
            newsListFragment.onRefreshComplete();
        }


    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected void onUserVisible() {
        ProcessUtils.logError(logTag, logTag + "-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        ProcessUtils.logError(logTag, logTag + "-onUserInvisible-");
    }

    @Override
    protected void lazyLoad() {
        presenter = new NewsListPresenter(context, this, column, parentColumnId, application);
        presenter.start();
    }

    @Override
    public void showLoading(boolean isLoadPending) {
        this.isLoadPending = isLoadPending;
        showLoadingFooter(isLoadPending);
    }

    @Override
    public void finishLoad(boolean isLoadingMore, boolean isLoadPending) {
        // A load in progress puts the list into its refreshing state; both flags go to the
        // inherited fields.
        this.isLoadingMore = isLoadingMore;
        if (isLoadingMore) {
            newsListFragment.showRefreshing();

        }
        this.isLoadPending = isLoadPending;
    }

    @Override
    public void showError(int lastDocId) {
        // This overload only records the document id that the next onRefresh passes to loadMore.
        this.lastDocId = lastDocId;
    }

    @Override
    public void showBanners(ArrayList<HashMap<String, String>> bannerList) {
        // An empty list changes nothing; on the first load the old rows are dropped before
        // appending, later loads add after them.
        if (bannerList.size() > 0) {
            ProcessUtils.logError(logTag, logTag + "-getNextData-" + bannerList.size());
            if (isFirstLoad) {
                dataList.clear();
            }
            dataList.addAll(bannerList);
            refreshAdapter();
        }
    }

    public void setNewData(ArrayList<HashMap<String, String>> bannerList) {
        ProcessUtils.logError(logTag, logTag + "-getNewData-" + bannerList.size());
        dataList.clear();
        dataList.addAll(bannerList);
        refreshAdapter();
        isLoadingMore = false;
        newsListFragment.onRefreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setupListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
        newsListFragment.setOnScrollListener(this);
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The column argument must be present, since columnName and columnStyle are read from it
        // below.
        column = (Column) bundle.getSerializable("column");
        parentColumnId = 0;
        if (bundle.containsKey("theParentColumnID")) {
            parentColumnId = bundle.getInt("theParentColumnID");
        }
        ProcessUtils.logError(TAG, "theParentColumnId:" + parentColumnId);


        columnName = column.getColumnName();
        // An empty style string means style 0; any other value must be a decimal integer, or
        // parseInt throws NumberFormatException.
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyle = 0;
        } else {
            columnStyle = Integer.parseInt(column.getColumnStyle());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    ///==============  ListView Scrolling animation ==================
    class ItemMetrics {
        int top = 0;
        int height = 0;
    }

    /**
     * Maps list position to the last measured top and height of that row; rows never seen first
     * while scrolling have no entry.
     */
    private SparseArray itemMetrics = new SparseArray(0);
    private int firstVisibleItem = 0;
    private int lastScrollDelta = 0;
    private boolean isScrolling = false;


    // Sum of the heights of the items above the first visible one, minus its top
    private int computeScrollOffset() {
        // Example: cached heights 200 and 150 at positions 0 and 1, with firstVisibleItem 2 at top
        // -40, give 350 - (-40) = 390; positions with no entry count as 0.
        int ret = 0;
        for (int i = 0; i < firstVisibleItem; ++i) {
            ItemMetrics mt = (ItemMetrics) itemMetrics.get(i);
            if (mt != null) {
                ret += mt.height;
            }
        }
        ItemMetrics mt = (ItemMetrics) itemMetrics.get(firstVisibleItem);
        ret -= (mt == null ? new ItemMetrics() : mt).top;
        return ret;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        View firstView = view.getChildAt(0);
        // Row sizes are recorded only between a touch scroll or fling and the next idle state, and
        // only when a child is attached.
        if (firstView != null && isScrolling) {
            ItemMetrics mt = (ItemMetrics) itemMetrics.get(firstVisibleItem);
            if (mt == null) {
                mt = new ItemMetrics();
            }
            mt.height = firstView.getHeight();
            mt.top = firstView.getTop();
            itemMetrics.append(firstVisibleItem, mt);

            int offsety = computeScrollOffset();

            // lastScrollDelta is overwritten on every callback, so the 30-pixel margin is measured
            // against the previous callback only: 390 then 425 takes this branch, 390 then 400
            // takes none. This branch posts a close event only when isSoundEnabled is set; the
            // other two post an open event only when it is not.
            if (offsety > 0 && offsety > lastScrollDelta + 30) {

                if (ReaderApplication.isSoundEnabled) {

                    /** Close the toolbar*/
                    EventBus.getDefault().post(new EventMessage.ToolBarEvent(false));
                }

            } else if (offsety > 0 && offsety < lastScrollDelta - 30 && !ReaderApplication.isSoundEnabled) {

                /** Open the toolbar*/
                EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));

            } else if (offsety == 0 && !ReaderApplication.isSoundEnabled) {

                /** Open the toolbar*/
                EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));

            }
            lastScrollDelta = offsety;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Touch scrolling falls through to the fling case, so both turn tracking on.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:

            case SCROLL_STATE_FLING:
                isScrolling = true;
                break;
        }
    }

    @Override
    public void hideLoading() {
        // The no-argument showLoading does nothing, so this class never shows the bar again.
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onItemAction(int position, int action, View v) {

    }

    @Override
    public void onLoadMore() {
        // Load-more asks the presenter to startRefresh, while onRefresh asks it for loadMore from
        // lastDocId.
        NewsListPresenter p = (NewsListPresenter) presenter;
        p.startRefresh();
    }
}
