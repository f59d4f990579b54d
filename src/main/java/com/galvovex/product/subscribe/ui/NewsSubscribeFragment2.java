/*
 * Shows a subscription feed in which dynamic items from a presenter, inserted modules and a per-id
 * map of sub-items are merged into one SubscribeDynamicAdapter. initArguments reads the column,
 * initViewsAndEvents sets up the list, userId, siteId and the EventBus registration, and lazyLoad
 * creates the presenter and starts the first loads. The presenter answers through the show*
 * callbacks, which store results in fields or on the shared application object; showModules then
 * pushes everything into the adapter and clears firstLoad. Scroll offsets are sampled while the
 * user scrolls, and the result is turned into sticky toolbar show/hide events. The presenter
 * exists only after lazyLoad, so every reload path assumes that has run.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.adapter.SubscribeDynamicAdapter;
import com.galvovex.product.subscribe.bean.DynamicBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.ListViewOfNews;

import account.api.SessionInfo;
import app.subscribe.presenter.SubscribePresenter;
import app.util2.AppUtils;
import app.util2.ItemActionListener;
import app.util2.StringUtils2;
import home.view.SubscribeView;
import cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import ui.LoadMoreListFragment;

public class NewsSubscribeFragment2 extends LoadMoreListFragment implements SubscribeView, LoadMoreListFragment.ListCallback,
        ItemActionListener, SubscribeDynamicAdapter.DynamicActionListener, AbsListView.OnScrollListener {
    /**
     * Created in lazyLoad; every load goes through it, and its results come back through the
     * SubscribeView callbacks below.
     */
    public SubscribePresenter subscribePresenter;
    @Bind(R.id.subscribe_main_newslist)
    ListViewOfNews subscribeListFragment; //下拉刷新ListView
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist; //进度条
    /**
     * Built by the first showModules call that gets past its early return, and updated in place
     * after that.
     */
    public SubscribeDynamicAdapter adapter;
    private Column column; // 订阅频道对象
    private int attId; // 订阅频道ID
    private String columnName; // 订阅频道名称
    private String tag = "NewsSubscribeFragment";
    private HashMap<Integer, Object> emptyCache = new HashMap<>();
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>(); // caching data of each id
    private String siteId;
    /**
     * "-1" is the value sent when no member is signed in; onLoadMore resets to it before looking
     * up the account.
     */
    private String userId = "-1";
    public CacheManager preferences = CacheManager.getInstance(ReaderApplication.instance); // 缓存索引对象
    /**
     * Holds the last non-null module list given to showModules; a null argument keeps the previous
     * one.
     */
    private ArrayList<InsertModuleBean> insertModules = new ArrayList<>();

    /**
     * Page index sent with loadAttentionArticles. Every full reload resets it to 0, and onRefresh
     * pre-increments it to fetch the following page.
     */
    private int page = 0;// 第几页
    /**
     * Replaced by a new list on a page-0 load and appended to on a next-page load.
     */
    private ArrayList<DynamicBean.ListBean> dynamicList = new ArrayList<>();
    /**
     * Stays true until showModules reaches the adapter step; it gates reloadSubscriptions and the
     * reload in onResume.
     */
    private boolean firstLoad = true;//第一次去加载数据

    private boolean hasData = false;
    /**
     * Set by the login event and consumed by the next onResume.
     */
    private boolean needsRefresh = false;
    /**
     * Keyed by adapter position and filled only while scrolling, so rows never sampled count as
     * zero height.
     */
    private SparseArray itemOffsets = new SparseArray(0); // 存储每个item的高度和偏移
    /**
     * lastScrollY is the previous computed offset, compared against a 30-pixel margin in onScroll.
     */
    private int firstVisibleItem = 0, lastScrollY = 0;
    private boolean isScrolling = false; // 列表是否正在滚动

    /**
     * Item高度以及Y偏移量
     */
    class ItemPosition {
        int height = 0;
        /**
         * Value of getTop, which is zero or negative once the row is partly scrolled off the top.
         */
        int top = 0;
    }

    /**
     * 计算listView滚动的距离
     */
    private int computeListScrollY() {
        // Sums the recorded heights of every row above the first visible one, then subtracts that
        // row's top. Example: rows 0 and 1 recorded at 200 and 150, first visible row 2 at top
        // -40, gives 350 - (-40) = 390.
        int height = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            ItemPosition itemPosition = (ItemPosition) itemOffsets.get(i);
            if (itemPosition != null) {
                height += itemPosition.height;
            }
        }
        ItemPosition itemPosition = (ItemPosition) itemOffsets.get(firstVisibleItem);
        // A first visible row with no sample counts as top 0.
        return height - (itemPosition == null ? new ItemPosition() : itemPosition).top;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    public void showMessage(String message) {

    }

    @Override
    public void onRefresh() {
        // Requests the following page; isRefresh true makes showDynamic append it. Example: page 0
        // sends 1. Nothing is requested while the list is empty.
        if (dynamicList != null && dynamicList.size() > 0) {
            subscribePresenter.loadAttentionArticles(userId, ++page, true);
        }
    }

    @Override
    public void showSubscribeState(String result, String selfmediaId, int position) {
        // Only the exact string "true" makes the adapter drop its current dynamic item.
        if (!StringUtils2.isBlank(result) && result.equals("true")) {
            if (adapter != null) {
                adapter.removeCurrentDynamic();
            }
        }
    }

    @Override
    public void onDislikeSubmitted(int type, int position, String reason) {
        subscribePresenter.closeArticle(userId, type, position, reason);
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public void onLoadMore() {
        // The shared lists are emptied first so the presenter callbacks refill them from scratch.
        application.allColumns.clear();
        application.selfMediaList.clear();
        Account myBean = getAccount();
        // Reset before the account lookup, so without a member the request goes out as "-1" rather
        // than under a previous id.
        userId = "-1";
        if (myBean != null) {
            Account.MemberEntity member = myBean.getMember();
            if (null != member) {
                userId = member.getUserid();
            }
        }
        dynamicList = new ArrayList<>();
        subscribePresenter.refreshSubscribedXys(userId, siteId, column.getColumnId());
        // Page 0 with isRefresh false makes showDynamic replace dynamicList rather than append to
        // it.
        page = 0;
        subscribePresenter.loadAttentionArticles(userId, 0, false);
    }

    /**
     * Does nothing until showModules has run once. Unlike onLoadMore, userId keeps its
     * previous value when no member is found.
     */
    public void reloadSubscriptions() {
        if (!firstLoad) {
            application.allColumns.clear();
            application.selfMediaList.clear();
            Account myBean = getAccount();
            if (myBean != null) {
                Account.MemberEntity member = myBean.getMember();
                if (null != member) {
                    userId = member.getUserid();
                }
            }
            // dynamicList is not cleared here; showDynamic replaces it once page 0 arrives.
            subscribePresenter.refreshSubscribedXys(userId, siteId, column.getColumnId());
            page = 0;
            subscribePresenter.loadAttentionArticles(userId, 0, false);
        }
    }

    @Override
    protected void lazyLoad() {
        Log.i(tag, "onFirstUserVisible: ");
        subscribePresenter = new SubscribePresenter(context, application);
        subscribePresenter.setPageView(this);
        subscribePresenter.loadSubscribedXyList(userId, siteId, column.getColumnId());
        page = 0;
        // The first article page is requested here only when BaseApp.debugEnabled is set.
        if (BaseApp.debugEnabled) {
            subscribePresenter.loadAttentionArticles(userId, 0, false);
        }
    }

    @Override
    public void showSelfMediaList(ArrayList<XYSelfMediaBean.XYEntity> selfMediaList) {
        // Replaces the list on the shared application object; showModules checks it for null.
        application.selfMediaList = selfMediaList;
    }

    @Override
    protected void onUserInvisible() {
        Log.i(tag, "onUserInvisible: ");
    }

    @Override
    protected void onUserVisible() {
        Log.i(tag, "onUserVisible: ");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(tag, "initViewsAndEvents: ");
        // Unregistered in onDestroy; the registration lets refreshLoginInfo receive the sticky
        // login event.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        setupListView(subscribeListFragment, this);
        subscribeListFragment.setHeaderDividersEnabled(false);
        subscribeListFragment.setDividerHeight(0);
        Account myBean = getAccount();

        if (null != myBean) {
            Account.MemberEntity member = myBean.getMember();
            if (null != member) {
                userId = member.getUserid();
            }
        }
        // siteId comes from AppUtils.getUserId, not from the account.
        siteId = AppUtils.getUserId(context);

        subscribeListFragment.setOnScrollListener(this); //监听
    }

    @Override
    public void showDynamic(DynamicBean dynamic, boolean isRefresh) {
        // isRefresh true appends to the existing list, and false starts a new one. A null or empty
        // result adds nothing, so a page-0 reload with no data leaves an empty list.
        if (isRefresh) {
            if (dynamic != null && dynamic.getList() != null && dynamic.getList().size() > 0) {
                dynamicList.addAll(dynamic.getList());
            }
        } else {
            dynamicList = new ArrayList<>();
            if (dynamic != null && dynamic.getList() != null && dynamic.getList().size() > 0) {
                dynamicList.addAll(dynamic.getList());
            }
        }

        // Passing null keeps the stored insertModules while the adapter is redrawn with the new
        // list.
        showModules(null);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshNeeded() {
        // Pull-down reload of page 0, which replaces the list. Unlike onLoadMore, it leaves the
        // shared lists and userId untouched.
        page = 0;
        subscribePresenter.loadAttentionArticles(userId, 0, false);
    }

    @Override
    protected void initArguments(Bundle bundle) {//bundle调用Fragment传递的参数
        Log.i(tag, "getBundleExtras: ");
        if (bundle != null) {
            attId = bundle.getInt("thisAttID");
            // The bundle is expected to carry a column; its name is read here and its id in later
            // subscription loads.
            column = (Column) bundle.getSerializable("column");
            columnName = column.getColumnName();
        }
    }

    @Override
    protected int getLayoutId() {
        Log.i(tag, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn;
    }

    @Override
    public void onItemAction(int action, int position, View view) {
        // Only action 1 is handled. The clicked view's tag must hold an XYEntity, whose xyID and
        // the entity itself are passed on to SubscriberDetailsActivity.
        if (action == 1) {//1，点新闻列表进入订阅期刊
            XYSelfMediaBean.XYEntity item = (XYSelfMediaBean.XYEntity) view.getTag();
            Intent intent = new Intent(context, SubscriberDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("xyID", item.getXyID());
            bundle.putSerializable("entity", item);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void showModules(ArrayList<InsertModuleBean> modules) {
        // The spinner is hidden and the pull refresh is completed before any early return, so
        // loading stops even when nothing new is shown.
        hideLoading();
        if (subscribeListFragment != null) {
            subscribeListFragment.onRefreshComplete();
        }

        if (modules != null) {
            insertModules = modules;
        }

        // Returns early only when the shared self-media list or dynamicList is null and there are
        // no modules; firstLoad then stays true.
        if (application.selfMediaList == null || dynamicList == null) {
            if (insertModules == null || insertModules.size() <= 0) {
                return;
            }
        }

        if (adapter != null) {
            adapter.setListener(this);
            adapter.setSubItems(columnArticles);
            adapter.setInsertModules(insertModules);
            adapter.setDynamicList(dynamicList);
            adapter.notifyDataSetChanged();
        } else {
            // The new adapter is attached, and the list made visible, only while the bound list
            // view is still present.
            adapter = new SubscribeDynamicAdapter(context, application, attId, column, this, columnName);
            adapter.setListener(this);
            adapter.setSubItems(columnArticles);
            adapter.setInsertModules(insertModules);
            adapter.setDynamicList(dynamicList);
            if (subscribeListFragment != null) {
                subscribeListFragment.setAdapter(adapter);
                subscribeListFragment.setVisibility(View.VISIBLE);
            }
        }
        firstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending login change triggers a full reload and clears the flag. Otherwise, once the
        // first data has been shown, page 0 is fetched again on each resume.
        if (needsRefresh) {
            onLoadMore();
            needsRefresh = false;
        } else {
            if (!firstLoad) {
                page = 0;
                subscribePresenter.loadAttentionArticles(userId, 0, false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
        // Stored before any early return, so computeListScrollY always uses the current first
        // position.
        this.firstVisibleItem = firstVisibleItem;
        View firstView = view.getChildAt(0); //第一个可见的item
        // Offsets are sampled only during a touch scroll or fling, and only while the list has a
        // child view.
        if (firstView == null || !isScrolling) {
            return;
        }
        ItemPosition itemPosition = (ItemPosition) itemOffsets.get(firstVisibleItem);
        if (itemPosition == null) {
            itemPosition = new ItemPosition();
        }
        itemPosition.height = firstView.getHeight();//高度
        itemPosition.top = firstView.getTop();//距离顶部
        // append stores the sample at this position and replaces any earlier one.
        itemOffsets.append(firstVisibleItem, itemPosition);

        int newScrollY = computeListScrollY();
        if (newScrollY > 0) {
            // The 30-pixel margin keeps small moves from toggling the toolbar. Example: with
            // lastScrollY at 100, a value of 140 exceeds 130 and posts ToolBarEvent(false) if
            // ReaderApplication.isSoundEnabled is true. A value of 60 is below 70 and posts
            // ToolBarEvent(true) if the flag is false.
            if (newScrollY > lastScrollY + 30) {
                if (ReaderApplication.isSoundEnabled) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage.ToolBarEvent(false));
                }
            } else if (newScrollY < lastScrollY - 30) {
                if (!ReaderApplication.isSoundEnabled) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage.ToolBarEvent(true));
                }
            }
        } else if (newScrollY == 0) { //列表顶了
            if (!ReaderApplication.isSoundEnabled) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage.ToolBarEvent(true));
            }
        }
        // Updated on every sampled scroll, including ones that post nothing.
        lastScrollY = newScrollY;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and touch scroll both enable offset sampling in onScroll, and idle stops it.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                isScrolling = true;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;
        }
    }

    @Override
    public void hideLoading() {//隐藏进度条
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() { //显示进度条
        if (proNewslist != null) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(SessionInfo.CheckFlag checkFlag) {
        // Defers the reload to the next onResume instead of loading now. Removing the sticky event
        // means it is handled once and is not replayed to the next registration.
        isLoadingMore = true;
        needsRefresh = true;
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(checkFlag);
    }

    @Override
    public void showModuleItems(HashMap<Integer, ArrayList<HashMap<String, String>>> subItems) {
        Log.i(tag, "getSubscribeColumnArticalsList: columnArticles:" + subItems);
        // Replaces the map outright; the adapter receives it only on the next showModules call.
        columnArticles = subItems;
    }

    @Override
    public void showColumns(ArrayList<Column> subscribedColumnList) {
        // onLoadMore and reloadSubscriptions clear this shared list before refetching.
        application.allColumns = subscribedColumnList;
    }
}
