/*
 * Shows one news column as a list with pull-down refresh and load-more, driven by a presenter and
 * by event bus messages. initArguments reads the Column and its style from the fragment arguments,
 * onCreateView binds views, initViewsAndEvents registers with EventBus and wires listeners, and
 * lazyLoad creates the NewsListPresenter and starts loading. The presenter reports back through
 * the HomeView, ColumnSelectView and LiveNoticeView methods, which fill dataList, extraItems,
 * insertModules, columnList and liveNoticeList. refreshAdapterData pushes that shared state into
 * the adapter, or builds one through buildAdapter when none exists. onScroll tracks the scroll
 * distance to post toolbar events.
 */
package com.galvovex.product.home.ui.newsFragments;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.HomeBean;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.view.ThirdColumnStyle2;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.SearchBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util2.ImageLoaderHelper;
import app.util2.ItemActionListener;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;

import app.column.adapter.FupinNewsAdapter;
import app.column.adapter.NewsHeaderWrapperAdapter;
import app.column2.NewsListPresenter;
import app.tortatia.JsonUtils;

import account.api.LevelName;
import account.api.SessionInfo;

import home.view.ColumnSelectView;
import home.view.HomeView;
import home.view.LiveNoticeView;

import ui.LoadMoreListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

public class NewsColumnListFragment extends LoadMoreListFragment implements HomeView, LoadMoreListFragment.ListCallback, ColumnSelectView, LiveNoticeView,ItemActionListener,AbsListView.OnScrollListener {
    /**
     * Rows shown by the list, each a map of string fields such as "fileId"; presenter callbacks
     * replace or append to it, and the adapters are handed this same list.
     */
    protected ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    /**
     * Modules placed among the rows by NewsHeaderWrapperAdapter; showHomeDataWithModules replaces
     * it and sets it to null when passed null.
     */
    protected List<InsertModuleBean> insertModules = new ArrayList<InsertModuleBean>();

    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    /**
     * Current list adapter, whose concrete type depends on the column style (see buildAdapter);
     * onLoadMore sets it to null so the next data arrival builds a new one.
     */
    BaseAdapter adapter = null;
    Column column = null;
    private String columnName = "";

    /**
     * Read from the "theParentColumnID" argument; stays 0 when the argument is absent.
     */
    protected int parentColumnId = 0;//父栏目ID
    private int columnTopIndex = 0;
    /**
     * Paging cursor passed to presenter.loadMore; it changes only through showError(int).
     */
    private int lastDocId = 0;
    /**
     * Banner rows received in showHomeDataWithModules and passed to NewsHeaderWrapperAdapter as
     * its ad articles.
     */
    private ArrayList<HashMap<String, String>> extraItems;
    /**
     * Sub columns kept by showSelectableColumns, so that an adapter built later receives them
     * again.
     */
    private ArrayList<Column> columnList;
    private ArrayList<LiveNotivceModel> liveNoticeList = new ArrayList<>();
    /**
     * Set by showLiveNotices and cleared once buildAdapter has handed the notices to a new
     * NewsHeaderWrapperAdapter.
     */
    private boolean hasLiveUpdate = false;
    /**
     * Set when onLoadMore starts a reload, so the toast in showHomeDataWithModules is shown at
     * most once per reload.
     */
    private boolean showLatestToast = false;
    private int pendingCount = 0;
    /**
     * fileId of the row that was first before the last reload; the article adapter uses it as its
     * last-position marker, and it falls back to 0 when that row is missing from the new data or
     * is still first.
     */
    private Integer lastFileId = 0;
    private String columnType = "";
    SearchBar searchBar;
    @Bind(R.id.title_bar_layout)
    View titleBar;
    @Bind(R.id.tv_home_title)
    TextView titleName;
    private boolean showTitleBar;
    private int columnOffset = 0;
    /**
     * Numeric value of the column style string, 0 when the style is empty; compared with 3000002
     * to decide whether setScribe(true) is called.
     */
    private int columnStyleValue;

    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Bind(R.id.third_column_bg)
    LinearLayout thirdColummBg;

    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnView;//三级栏目
    @Bind(R.id.main_news)
    LinearLayout layout;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    @Bind(R.id. third_column_layout)
    FrameLayout thirdColumnLayout;

    private NewsListPresenter presenter;
    /**
     * Maps a list position to the height and top of that row, recorded only while the row was
     * first visible during a scroll; entries are added or updated but never removed.
     */
    private SparseArray itemOffsets = new SparseArray<ItemOffset>(0);
    private int firstVisibleItem = 0;
    /**
     * Scroll distance from the previous recorded scroll; a change of more than 30 px against it
     * triggers a toolbar event.
     */
    private int lastScrollDistance = 0;
    /**
     * True only during a touch scroll or a fling, so offsets are recorded only while the list is
     * being moved.
     */
    private boolean isScrolling = false;

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    /**
     * The search bar is added as a list header but starts as GONE; a tap navigates through ARouter
     * to the "/search/news" route.
     */
    private void addSearchHeader() {
        searchBar = new SearchBar(context);
        searchBar.setVisibility(View.GONE);
        newsListFragment.addHeaderView(searchBar);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/search/news")
                        .navigation();
            }
        });
    }

    /**
     * Asks for the page after lastDocId; presenter is null until lazyLoad has run.
     */
    private void loadNextPage() {
        ProcessUtils.logError(logTag, logTag + "-getNextData-" + "thisLastdocID:" + lastDocId);
        presenter.loadMore(lastDocId);
    }

    /**
     * Estimates how far the list is scrolled: it sums the recorded heights of all rows above
     * firstVisibleItem and subtracts the first visible row's top. Example: rows 0 and 1 recorded
     * at 200 and 150 px, with firstVisibleItem 2 at top -40, gives 350 - (-40) = 390. Rows never
     * recorded count as zero height, so the estimate can be lower than the real distance.
     */
    private int computeScrollDistance() {
        int pos = firstVisibleItem;
        int scrollDisatance = 0;
        for (int i = 0; i < pos; i++) {
            ItemOffset itemOffset = (ItemOffset) itemOffsets.get(i);
            if (itemOffset != null) {
                scrollDisatance += itemOffset.height;
            }
        }
        ItemOffset firstItemOffset = (ItemOffset) itemOffsets.get(pos);
        // A position not recorded yet counts as top 0.
        if (firstItemOffset == null) firstItemOffset = new ItemOffset();
        return scrollDisatance - firstItemOffset.top;
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Without a network the refresh indicator is stopped at once and nothing is requested.
        if (InfoHelper.checkNetWork(context)) {
            loadNextPage();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }

    @Override
    public void showError(String message) {
    }

    public void showEmptyView() {
    }

    /**
     * For style index 227 or 205 the sub columns are drawn inside the list by
     * NewsHeaderWrapperAdapter; for any other style a ThirdColumnStyle2 view is added to
     * thirdColumnLayout. With 205, sub columns whose own style index is also 205 are dropped, e.g.
     * [A(205), B(227)] keeps only B.
     */
    @Override
    public void showSelectableColumns(ArrayList<Column> columns) {
        if (column.getColumnStyleIndex() == 227 || column.getColumnStyleIndex() == 205) {//三级栏目
            // With null or empty columns, columnList keeps whatever it held before, and the
            // adapter is given that value.
            if (columns != null && columns.size() > 0) {
                columnList = new ArrayList<>();
                if (column.getColumnStyleIndex() == 205) {
                    for (int i = 0; i < columns.size(); i++) {
                        if (columns.get(i).getColumnStyleIndex() != 205) {
                            columnList.add(columns.get(i));
                        }
                    }
                } else {
                    columnList.addAll(columns);
                }
            }

            // 直接加载三级栏目到当前栏目下
            if (adapter != null && adapter instanceof NewsHeaderWrapperAdapter) {
                ((NewsHeaderWrapperAdapter) adapter).setThirdColumns(columnList);
                adapter.notifyDataSetChanged();
            }
        }else {
            // 直接加载三级栏目到当前栏目上
            if (columns != null && columns.size() > 0) {
                ThirdColumnStyle2 thirdColumnStyle2=new ThirdColumnStyle2(context,columns,column);
                thirdColumnLayout.addView(thirdColumnStyle2);
                // The background container is shown only when at least one sub column arrived.
                thirdColummBg.setVisibility(View.VISIBLE);
            } else {
                if (thirdColummBg != null) {
                    thirdColummBg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Chooses the adapter by the column style string: "214" gives RecommendListAdapter2, "220"
     * gives FupinNewsAdapter, and every other style a NewsHeaderWrapperAdapter around a
     * NewsArticleAdapter. Only the wrapper branch receives live notices, sub columns and the
     * lastFileId marker. column must be non-null.
     */
    BaseAdapter buildAdapter() {
        ProcessUtils.logError(logTag, logTag + "-currentColumn-" + column.toString());
        if (column.getColumnStyle().equalsIgnoreCase("214")) {
            return new com.galvovex.product.home.ui.adapter.RecommendListAdapter2(activity, dataList, parentColumnId, columnName, column.getColumnTopNum(), columnTopIndex, columnStyleValue, column, this,this);
        } else if (column.getColumnStyle().equalsIgnoreCase("220")) {
            return new FupinNewsAdapter(activity, dataList, column);
        } else {
            BaseAdapter adapter = new NewsHeaderWrapperAdapter(activity, dataList, column,this, extraItems, this, insertModules);
            // The flag is cleared here, so each showLiveNotices call hands its notices to one new
            // adapter.
            if (hasLiveUpdate && liveNoticeList != null) {
                hasLiveUpdate = false;
                ((NewsHeaderWrapperAdapter) adapter).setLiveModels(liveNoticeList);
            }
            if( columnList != null && columnList.size() > 0) {
                ((NewsHeaderWrapperAdapter) adapter).setThirdColumns(columnList);
            }
            // The cast requires the wrapper's inner adapter to be a NewsArticleAdapter; any other
            // inner type throws ClassCastException.
            NewsArticleAdapter newsArticleAdapter = (NewsArticleAdapter) ((NewsHeaderWrapperAdapter) adapter).getInnerAdapter();
            newsArticleAdapter.setLastPosition(lastFileId);
            if(3000002 == columnStyleValue) {
                newsArticleAdapter.setScribe(true);
            }
            return adapter;
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(SessionInfo.LoadingState event) {
        new StringBuilder().append(logTag).append("-ListViewToTop-");
        throw null;
    }

    /**
     * Builds and attaches a new adapter, tells the list the column id, and then posts a new
     * HomeBean on the default EventBus each time this runs.
     */
    void setupAdapter() {
        adapter = buildAdapter();
        if (newsListFragment != null) {
            if (adapter != null) {
                newsListFragment.setAdapter(adapter);
            }
            newsListFragment.setDateByColumnId(column.getColumnId());
        }
        HomeBean homeBean = new HomeBean();
        org.greenrobot.eventbus.EventBus.getDefault().post(homeBean);
    }

    /**
     * Pushes the current fields into the existing adapter and calls notifyDataSetChanged, or
     * builds one through setupAdapter when adapter is null, as it is right after onLoadMore. For
     * style "214" only a RecommendListAdapter2 is updated; otherwise the branch follows the
     * adapter's runtime type.
     */
    public void refreshAdapterData() {
        if (adapter != null) {
            if (this.column.getColumnStyle().equalsIgnoreCase("214") ) {
                if ( adapter instanceof com.galvovex.product.home.ui.adapter.RecommendListAdapter2 ) {
                    ((com.galvovex.product.home.ui.adapter.RecommendListAdapter2) adapter).setData(dataList,column);
                }
            } else if (adapter instanceof NewsArticleAdapter) {
                ((NewsArticleAdapter) adapter).setDataWithColumn(dataList,column);
                ((NewsArticleAdapter) adapter).setLastPosition(lastFileId);
                if(3000002 == columnStyleValue) {
                    ((NewsArticleAdapter) adapter).setScribe(true);
                }
            } else if (adapter instanceof NewsHeaderWrapperAdapter) {
                ((NewsHeaderWrapperAdapter) adapter).setAdArticles(extraItems);
                ((NewsHeaderWrapperAdapter) adapter).setInsertModules(insertModules);

                if (columnList != null && columnList.size() > 0) {
                    ((NewsHeaderWrapperAdapter) adapter).setThirdColumns(columnList);
                }
                BaseAdapter innerAdapter = ((NewsHeaderWrapperAdapter) adapter).getInnerAdapter();
                if (innerAdapter instanceof NewsArticleAdapter) {
                    ((NewsArticleAdapter) innerAdapter).setLastPosition(lastFileId);
                }
                // Here notices reach the wrapper only for style index 225, while buildAdapter
                // passes them whenever hasLiveUpdate is set.
                if ( liveNoticeList != null && column != null && column.getColumnStyleIndex() == 225 )
                    ((NewsHeaderWrapperAdapter) adapter).setLiveModels(liveNoticeList);
            }
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    public void showLoading(boolean pullUpToRefresh) {
        // Records whether a pull-up load is pending and shows or hides the loading footer to
        // match.
        isLoadPending = pullUpToRefresh;
        showLoadingFooter(pullUpToRefresh);
    }

    @Override
    public void finishLoad(boolean hasMoreData, boolean isPendingEmpty) {
        // isLoadingMore takes the hasMoreData value, and the list shows its refreshing state only
        // when more data exists.
        isLoadingMore = hasMoreData;
        if (hasMoreData) newsListFragment.showRefreshing();
        this.isLoadPending = isPendingEmpty;
    }


    @Override
    public void showError(int last_doc_id) {
        // The presenter reports the next paging cursor through this overload, and loadNextPage
        // sends it back with the next request.
        lastDocId = last_doc_id;
    }

    @Override
    public void showBanners(ArrayList<HashMap<String, String>> banners) {
        // Appends banner rows to dataList, clearing it first on the first load; an empty list
        // changes nothing, and banners must not be null.
        if (banners.size() > 0) {
            ProcessUtils.logError(logTag, logTag + "-getNextData-" + banners.size());
            if (isFirstLoad) {
                dataList.clear();
            }
            dataList.addAll(banners);
            refreshAdapterData();
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void reLoad(SessionInfo.CancelState cancelState) {
        // As a sticky subscriber it also receives the latest CancelState that was posted before
        // registration; it restarts the presenter only for style index 225.
        if (column != null && column.getColumnStyleIndex() == 225) {
            presenter.start();
        }
    }

    @Override
    public void showLiveNotices(ArrayList<LiveNotivceModel> dataList) {
        // Stores the notices and flags them for the next built adapter before refreshing; the
        // parameter hides the dataList field inside this method.
        hasLiveUpdate = true;
        liveNoticeList = dataList;
        refreshAdapterData();
    }

   @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(LevelName levelName) {
       // Only level 2 refreshes the adapter and reapplies the application typeface to the layout.
       if (levelName.level == 2) {
            refreshAdapterData();
            if(layout!=null){
                ImageLoaderHelper.applyTypeface(context, layout, application.getTypeface());
            }
       }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Registered here and unregistered in onDestroy, so the subscriber methods run only
        // between these two calls.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setupListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
        newsListFragment.setDividerHeight(0);
        // The button opens InteractionSubmitActivity with an empty extras bundle.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent interactionSubmitIntent = new Intent();
                interactionSubmitIntent.setClass(context, InteractionSubmitActivity.class);
                Bundle bundle = new Bundle();
                interactionSubmitIntent.putExtras(bundle);
                startActivity(interactionSubmitIntent);
            }
        });
        // The search header is added only for the column whose name equals
        // ReaderApplication.appChannel.
        if (!TextUtils.isEmpty(columnName) && columnName.equals(ReaderApplication.appChannel)) {
            addSearchHeader();
        }
        // The fragment is its own scroll listener, which drives onScroll and onScrollStateChanged.
        newsListFragment.setOnScrollListener(this);
    }

    @Override
    public void showSelectError(String info) {
        if (thirdColummBg != null) {
            thirdColummBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // Creates the presenter that every loading method uses; the cached last doc id sets
        // lastFileId before the first data arrives.
        presenter = new NewsListPresenter(context, this, column, parentColumnId, application);
        lastFileId = presenter.getCachedLastDocId();
        presenter.setLiveView(this);
        // Live notices are requested only for style index 225, and columns are reloaded unless the
        // style index is 3000002.
        if (column != null && column.getColumnStyleIndex() == 225){
            presenter.loadLiveComing(application.backupAddress, BaseApp.counter + "");
        }
        presenter.start();
        presenter.setColumnView(this);
        if(column == null || column.getColumnStyleIndex() != 3000002){
            presenter.reloadColumns();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void SelfMediaData(ColumBean entity) {
        // Redraws on any ColumBean event without changing data; adapter must already exist.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The "column" argument is required, since getColumnName is called on it next.
        column = (Column) arguments.getSerializable("column");
        parentColumnId = arguments.containsKey("theParentColumnID") ? arguments
                .getInt("theParentColumnID") : 0;
        columnName = column.getColumnName();
        // The style must be empty or a decimal integer, otherwise Integer.parseInt throws
        // NumberFormatException; e.g. "214" gives columnStyleValue 214. columnType is read only
        // when the style is non-empty.
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyleValue = 0;
        } else {
            columnStyleValue = Integer.parseInt(column.getColumnStyle());
            columnType = column.getColumnType();
        }
        showTitleBar = arguments.getBoolean("showTitleBar", false);
        ProcessUtils.logError(logTag, logTag + "--columnStyle:" + columnStyleValue);
    }


    @Override
    protected void onUserVisible() {
        // Visibility changes are only logged.
        ProcessUtils.logError(logTag, logTag + "-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        ProcessUtils.logError(logTag, logTag + "-onUserInvisible-");
    }



    @Override
    public void onLoadMore() {
        Log.e("jdoe", "jdoe -  onMyRefresh  - - " + column.getColumnName());
        ReaderApplication application = this.application;
        Map<String, Map<String, String>> nestedHeader = application.nestedCache;
        if (column != null) {
            Map<String, String> headerParams = application.headerParams;
            String phoneId = column.getColumnId() + "";
            // For each key stored under this column id in nestedCache, the same key is removed
            // from headerParams, and then the column's own entry is removed.
            if (nestedHeader.containsKey(phoneId)) {
                Map<String, String> phoneMap = nestedHeader.get(phoneId);
                Set<String> keySet = phoneMap.keySet();
                for (String key : keySet) {
                    if (headerParams.containsKey(key)) {
                        headerParams.remove(key);
                    }
                }
                nestedHeader.remove(phoneId);
            }
        }
        adapter = null;
        showLatestToast = true;
        listView.setSelectionAfterHeaderView();
        listView.smoothScrollToPosition(0);
        if (dataList.size() > 0) {
            try {
                // A missing or non-numeric fileId leaves lastFileId at 0.
                lastFileId = Integer.valueOf(dataList.get(0).get("fileId"));
            } catch (Exception e) {
                lastFileId = 0;
                e.printStackTrace();
            }
        }else{
            lastFileId = 0;
        }
        presenter.startRefresh();

        // For style index 225, live notices are fetched again alongside the refresh.
        if (column != null && column.getColumnStyleIndex() == 225){
            presenter.loadLiveComing(this.application.backupAddress, BaseApp.counter + "");
        }
    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> dataList, ArrayList<HashMap<String, String>> banners) {
        showHomeDataWithModules(dataList, banners, null);
    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> dataList, ArrayList<HashMap<String, String>> banners, List<InsertModuleBean> modules) {
        insertModules = modules;
        extraItems = banners;
        if (dataList != null) {
            this.dataList.clear();
            if (dataList.size() > 0) {
                ProcessUtils.logError(logTag, logTag + "-getNewData-" + dataList.size());
                // 上次的首条出现在新数据中且不在首位时，才保留该位置标记
                int isContain = -1;
                // The loop stops at the first row whose fileId matches, e.g. lastFileId 42 found
                // at index 3 keeps 42, while finding it at index 0 or not at all resets it to 0.
                // Rows whose fileId cannot be parsed are skipped.
                for (int i = 0; i < dataList.size(); i++) {
                    HashMap<String, String> map = dataList.get(i);
                    try {
                        int fileId = Integer.valueOf(map.get("fileId"));
                        if (lastFileId == fileId) {
                           if( i != 0 ) isContain = i;
                           break;
                        }
                    } catch (Exception ignored) {
                    }
                }
                if( isContain == -1) {
                    lastFileId = 0;
                }
                this.dataList.addAll(dataList);
            }
        }

        if ((dataList != null && dataList.size() > 0) ||(modules != null && modules.size() > 0) ) {
            refreshAdapterData();
            isLoadingMore = false;
            if (newsListFragment != null) {
                newsListFragment.onRefreshComplete();
            }
            // The toast appears only after a reload started by onLoadMore, and only for style
            // "214".
            if (showLatestToast && column.getColumnStyle().equalsIgnoreCase("214")) {
                showLatestToast = false;
                ToastUtils.showCustomToast(context, null,
                        "已为您加载了最新数据");
            }
        }
    }


    @org.greenrobot.eventbus.Subscribe
    public void detailPageFollow(SessionInfo.PositionHolder newsPos) {
        // For style index 220, records the id in application.collectedIds and raises countPraise
        // on the first row with that fileId by one, e.g. "7" becomes "8".
        if (220 == this.column.getColumnStyleIndex()) {
            int newsID = newsPos.position;
            application.collectedIds.add(newsID);
            for (HashMap<String, String> map : dataList) {
                int id = JsonUtils.getInt(map, "fileId");
                if (newsID == id) {
                    map.put("countPraise", (JsonUtils.getInt(map, "countPraise") + 1) + "");
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemAction(int action, int objectId, View v) {
        // Only action 1 is handled; the view's tag must be an XYSelfMediaBean.XYEntity, whose id
        // and object are passed to SubscriberDetailsActivity.
        if (action == 1) {
            XYSelfMediaBean.XYEntity entity = (XYSelfMediaBean.XYEntity) v.getTag();
            Intent it = new Intent(context, SubscriberDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("xyID", entity.getXyID());
            bundle.putSerializable("entity", entity);
            it.putExtras(bundle);
            context.startActivity(it);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views must be bound before the visibility calls below; the title bar shows columnName
        // only when the showTitleBar argument was true, and the home toolbar is always hidden.
        ButterKnife.bind(this, view);
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleName.setText(columnName);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        home_toolbar_layout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Records the first visible row's size only while scrolling, then compares the new
        // distance with the previous one. With sound enabled, a rise of more than 30 px posts a
        // sticky ToolBarEvent(false); with sound disabled, a drop of more than 30 px or a distance
        // of 0 posts ToolBarEvent(true). Example: previous 100, new 140 with sound enabled posts
        // ToolBarEvent(false).
        this.firstVisibleItem = firstVisibleItem;
        View firstView = view.getChildAt(0);
        if (firstView != null && isScrolling) {
            ItemOffset item = (ItemOffset) itemOffsets.get(firstVisibleItem);
            if (item == null) item = new ItemOffset();
            item.height = firstView.getHeight();
            item.top = firstView.getTop();
            itemOffsets.append(firstVisibleItem, item);

            int scrollDistance = computeScrollDistance();
            if (scrollDistance > 0) {
                if (scrollDistance > lastScrollDistance + 30) {
                    if (ReaderApplication.isSoundEnabled) {
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage.ToolBarEvent(false));
                    }
                } else if (scrollDistance < lastScrollDistance - 30 && !ReaderApplication.isSoundEnabled) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage.ToolBarEvent(true));
                }
            } else if (scrollDistance == 0 && !ReaderApplication.isSoundEnabled) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage.ToolBarEvent(true));
            }
            // Updated on every recorded scroll, so the 30 px threshold compares consecutive events
            // rather than the start of the gesture.
            lastScrollDistance = scrollDistance;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // 当屏幕停止滚动时为0
                isScrolling = false;
                break;
            case SCROLL_STATE_FLING:
                isScrolling = true;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // 当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1
                isScrolling = true;
                break;
        }
    }
    /**
     * Height and top, in pixels, of the row at one list position, as the View reported them.
     */
    class ItemOffset {
        int height = 0;
        int top = 0;
    }
    @Override
    public void hideLoading() {
        // Stops the refresh indicator and hides the progress bar; each view is null-checked
        // because the fields are null after unbind.
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if(proNewslist != null){
            proNewslist.setVisibility(View.GONE);
        }
    }

}
