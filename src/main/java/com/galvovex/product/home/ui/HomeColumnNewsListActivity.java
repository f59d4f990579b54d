/*
 * Shows a paged, pull-to-refresh article list for one column, with optional subscribe and
 * unsubscribe buttons. readArguments takes the column id, name and flags; initListeners loads the
 * account, sets the subscribe icons from app.subscribedColumns and creates both presenters.
 * initViews then asks ArticleListPresenter for page 0. Its callbacks showCategories,
 * finishRefresh, showError and the loading methods fill newsList and update the list. initViews
 * and onRefresh use presenter, so initListeners must run before them. Subscription results come
 * back through onColumnSelected, which updates the icons and the shared subscribed list.
 */
package com.galvovex.product.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;
import com.giiso.dailysunshine.R;

import app.util2.ItemActionListener;
import app.util2.AppUtils;
import app.util2.ToastUtils;

import app.column2.ArticleListPresenter;
import app.column2.NewsSubscribePresenter;

import home.view.CategoryView;
import home.view.ColumnClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 一般上拉，下滑刷新的列表activity
 */
public class HomeColumnNewsListActivity extends NewsListBaseActivity implements CategoryView, ColumnClickListener,
        NewsListBaseActivity.NewsListListener, ItemActionListener {

    @Bind(R.id.fr_right_subscribe)
    FrameLayout fr_subscribe;
    @Bind(com.galvovex.product.R.id.img_right_add)
    ImageView imgAddSubscirbe;
    @Bind(com.galvovex.product.R.id.img_right_cancel)
    ImageView imgCancleSubscribe;
    @Bind(com.galvovex.product.R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeColumnNewlist;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    private String logTag = "HomeColumnNewsListActivity";

    //传递过来的参数
    private int columnId = 0;
    /**
     * Used as the screen title and passed to the adapter.
     */
    private String columnName;
    /**
     * When false, the subscribe frame is hidden in initListeners.
     */
    private boolean fromSubscribe;

    private NewsArticleAdapter adapter;
    /**
     * The list is shared with the adapter by reference; showCategories appends to it or refills
     * it, then refreshes the adapter.
     */
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    /**
     * Holds the page number last reported by finishRefresh; onLoadMore sends it with the next
     * request.
     */
    private int currentPage = 0;

    //确保同一时间只会有一个请求在执行
    private boolean requestInFlight = false;

    private Column column;

    private ArticleListPresenter presenter;
    private NewsSubscribePresenter subscribePresenter;

    /**
     * Stays "0", and nickname stays empty, when no account or member is loaded.
     */
    private String userId = "0";
    private String nickname = "";
    /**
     * Filled from AppUtils.getUserId in initListeners and sent with subscribe and cancel requests.
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.home_service_newlist_activity;
    }

    private NewsArticleAdapter createAdapter() {
        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-currentColumn-" + columnId);
        return new NewsArticleAdapter(this, newsList, columnId, columnName, 0, columnId, 0, null, this);
    }

    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            lvHomeColumnNewlist.setAdapter(adapter);
        }
        lvHomeColumnNewlist.setDateByColumnId(columnId);
    }

    private void refreshAdapter() {
        // The first data arrival creates the adapter through setupAdapter. Later arrivals hand the
        // same newsList to the adapter and notify it.
        if (adapter != null) {
            adapter.setDataWithColumn(newsList, null);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isBottomLoadEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh always requests page 0 at offset 0; showCategories clears old items when
        // refreshing is set.
        presenter.loadArticlePage(columnId, 0, 0);
    }

    @Override
    public void onLoadMore() {
        // finishRefresh stores paused and shows the footer with the same value, so further pages
        // are requested only while the footer is visible. The offset is the item count so far; for
        // example, 20 loaded items gives offset 20.
        if (paused) {
            presenter.loadArticlePage(columnId, currentPage, newsList.size());
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // thisAttID arrives as a String and is parsed with Integer.parseInt. A missing key gives
        // 0, while a non-numeric or null value throws NumberFormatException.
        columnId = arguments.containsKey("thisAttID") ? Integer.parseInt(arguments.getString("thisAttID")) : 0;
        columnName = arguments.getString("columnName");
        fromSubscribe = arguments.containsKey("isFromSubscribe") ? arguments.getBoolean("isFromSubscribe") : false;
        // A null column hides the subscribe frame in initListeners, even when fromSubscribe is
        // true.
        column = arguments.containsKey("column") ? (Column) arguments.getSerializable("column") : null;

    }

    @Override
    public void showCategories(ArrayList<HashMap<String, String>> categoryContent) {
        // During a refresh the old items are dropped first; on load-more the new page is appended
        // after them.
        if (refreshing) {
            newsList.clear();
        }
        newsList.addAll(categoryContent);
        refreshAdapter();
        lvHomeColumnNewlist.onRefreshComplete();
    }

    @Override
    protected void initViews() {
        // Uses the presenter created in initListeners.
        presenter.loadArticlePage(columnId, 0, 0);
    }

    @Override
    protected void initListeners() {
        Account loadAccount = loadAccount();
        if (loadAccount != null) {
            Account.MemberEntity member = loadAccount.getMember();
            if (member != null) {
                userId = member.getUid();
                nickname = member.getNickname();
            }
        }
        token = AppUtils.getUserId(context);
        // Frame visibility is decided twice: by fromSubscribe here, then forced to GONE below when
        // column is null. For example, fromSubscribe true with a null column leaves the frame
        // hidden.
        if (fromSubscribe) {
            fr_subscribe.setVisibility(View.VISIBLE);
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }
        if (column != null) {
            // Subscribed state is read from the shared app.subscribedColumns list, so it depends
            // on Column equality.
            if (app.subscribedColumns != null && app.subscribedColumns.size() > 0 && app.subscribedColumns.contains(column)) {
                // An already subscribed column shows only the cancel icon; otherwise only the add
                // icon shows.
                imgAddSubscirbe.setVisibility(View.GONE);
                imgCancleSubscribe.setVisibility(View.VISIBLE);
            } else {
                imgAddSubscirbe.setVisibility(View.VISIBLE);
                imgCancleSubscribe.setVisibility(View.GONE);
            }
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }
        // 添加列表监听
        setupListView(lvHomeColumnNewlist, this);
        // Created after the listeners are set up; initViews, onRefresh and onLoadMore all depend
        // on this presenter existing.
        presenter = new ArticleListPresenter(this);
        subscribePresenter = new NewsSubscribePresenter(context, app);
        subscribePresenter.bindTopicView(this);
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @OnClick({com.galvovex.product.R.id.img_right_add, com.galvovex.product.R.id.img_right_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.galvovex.product.R.id.img_right_add:
                // A tap while requestInFlight is set only shows the wait toast. The flag is
                // cleared at the end of onColumnSelected, whatever the result.
                if (!requestInFlight) {
                    requestInFlight = true;
                    // Set before the result is known, so it is true even if the request later
                    // fails.
                    app.subscribeChanged = true;
                    subscribePresenter.subscribeTopic(column, userId, nickname, token);
                } else {
                    ToastUtils.showShortToast(context, "正在请求请稍候");
                }
                break;
            case com.galvovex.product.R.id.img_right_cancel:
                if (!requestInFlight) {
                    requestInFlight = true;
                    app.subscribeChanged = true;
                    subscribePresenter.cancelTopicSubscription(column, userId, token);
                } else {
                    ToastUtils.showShortToast(context, "正在请求请稍候");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list presenter after the base class has finished its own teardown.
        presenter.release();
    }

    @Override
    public void showError(String msg) {
        // The msg argument is not shown; the user always sees the same text, and the initial
        // progress bar is hidden.
        ToastUtils.showShortToast(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh(boolean paused, int currentPage) {
        // Stores the presenter's paging state; onLoadMore reads both fields for the next request.
        this.paused = paused;
        this.currentPage = currentPage;
        setFooterVisible(paused);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The spinner appears only for the first load; later refreshes rely on the list's own
        // indicator.
        if (firstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onColumnSelected(String meansAddOrCancle, Column tempColumn, HashMap<String, String> map) {
        // Worked cases: {success=true} with "Add" shows a success toast, swaps to the cancel icon
        // and adds column to app.subscribedColumns. {success=false} shows a failure toast. A map
        // without "success" shows nothing. A null or empty map shows "请求失败". Operation strings are
        // matched exactly as "Add" and "Cancle".
        if (map != null && map.size() > 0) {
            if (map.containsKey("success")) {
                String status = map.get("success");
                if (!StringUtils.isBlank(status) && "true".equals(status)) {
                    if ("Add".equals(meansAddOrCancle)) {
                        ToastUtils.showShortToast(context, "订阅成功");
                        imgAddSubscirbe.setVisibility(View.GONE);
                        imgCancleSubscribe.setVisibility(View.VISIBLE);
                        Log.i(logTag, "订阅: tempColumn:" + column);
                        // The activity's own column is added, so later contains checks in
                        // initListeners depend on Column equality, as does the remove below.
                        app.subscribedColumns.add(column);
                    } else if ("Cancle".equals(meansAddOrCancle)) {
                        ToastUtils.showShortToast(context, "取消订阅成功");
                        imgAddSubscirbe.setVisibility(View.VISIBLE);
                        imgCancleSubscribe.setVisibility(View.GONE);
                        Log.i(logTag, "取消订阅: tempColumn:" + column);
                        app.subscribedColumns.remove(column);
                    }
                    Log.i(logTag, "readApp.subscribeColumn:" + app.subscribedColumns);
                } else {
                    if ("Add".equals(meansAddOrCancle)) {
                        ToastUtils.showShortToast(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(meansAddOrCancle)) {
                        ToastUtils.showShortToast(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtils.showShortToast(context, "请求失败");
        }
        // Cleared on every path, including failures and empty maps, so the icons accept taps
        // again.
        requestInFlight = false;
    }

    @Override
    public void onItemAction(int position, int actionIndex, View view) {

    }
}
