/*
 * Shows a column's interaction items in a list with pull-to-refresh and load-more, plus a button
 * for submitting a new item. The Column comes from the arguments, and lazyLoad then creates a
 * ColumnNewsLoader for it. showItems replaces the one shared items list and appendItems adds to
 * it; both hand the list to an adapter that is built when the first data arrives. onRefresh and
 * onLoadMore cast the presenter, so lazyLoad must run before either. EventBus registration lasts
 * from view setup until onDestroy.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.column.adapter.InteractionAdapter;
import app.column.adapter.PaikeAdapter;
import account.api.SessionInfo;
import app.column2.ColumnNewsLoader;
import app.callback2.Presenter;
import ui.LoadMoreListFragment;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;
import home.view.ListLoadView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractionListFragment extends LoadMoreListFragment implements ListLoadView, LoadMoreListFragment.ListCallback {

    /**
     * Parsed from the column's style string in initArguments.
     */
    private int columnStyle;
    private BaseAdapter adapter = null;
    private Presenter presenter;
    private Column column = null;
    /**
     * Paging cursor passed to loadMore; only showError(int) changes it, so it stays 0 until an id
     * is reported there.
     */
    private int lastDocId = 0;

    /**
     * One list that the adapter shares; showItems replaces its contents and appendItems extends
     * it.
     */
    private List<InteractionBean> items = new ArrayList<>();

    /**
     * Set by onLoadMore and cleared in showItems only for style "214" columns, once the toast has
     * been shown.
     */
    private boolean pendingRefresh = false;

    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With BaseApp.debugEnabled set, the submit screen opens with the current column
                // as an extra; otherwise the login screen opens.
                if (BaseApp.debugEnabled) {
                    Intent intent = new Intent();
                    intent.setClass(context, InteractionSubmitActivity.class);
                    intent.putExtras(new Bundle());
                    intent.putExtra("column", column);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        EventBus.getDefault().register(this);
        setupListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    /**
     * Style index 5001 selects PaikeAdapter and any other index selects InteractionAdapter. Both
     * receive the same items list, so later changes to items reach the adapter. column must be
     * non-null, because toString is called on it for the log.
     */
    private BaseAdapter createAdapter() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-currentColumn-" + column.toString());
        if (column.getColumnStyleIndex() == 5001) {
            return new PaikeAdapter(context, items, column);
        } else {
            return new InteractionAdapter(context, items, column);
        }
    }

    /**
     * Passes lastDocId and the current item count twice; with 20 items and no reported id, this
     * becomes loadMore(0, 20, 20).
     */
    private void loadNextData() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-getNextData-thisLastdocID:" + lastDocId);
        ((ColumnNewsLoader) presenter).loadMore(lastDocId, items.size(), items.size());
    }

    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    /**
     * The first call builds and attaches the adapter; later calls hand items over again and notify
     * the list to redraw.
     */
    private void refreshAdapter() {
        if (this.adapter != null) {
            ((InteractionAdapter) this.adapter).setItems(items);
            this.adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, the refresh indicator is closed at once and nothing loads.
        if (InfoHelper.checkNetWork(context)) {
            loadNextData();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(SessionInfo.LoadingState msg) {
        new StringBuilder().append(LazyFragment.logTag).append("-ListViewToTop-");
        // always ends in a NullPointerException
        throw null;
    }

    @Override
    protected void initArguments(Bundle data) {
        // The "column" argument must be present, since a null column fails on the next line.
        column = (Column) data.getSerializable("column");
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyle = 0;
        } else {
            // Style text that is not numeric throws NumberFormatException; "214" gives 214, and an
            // empty style gives 0 through the branch above.
            columnStyle = Integer.parseInt(column.getColumnStyle());
        }
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "--columnStyle:" + columnStyle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading(boolean isHead) {
        // isLoadPending follows isHead, and the footer spinner is shown or hidden to match.
        isLoadPending = isHead;
        showLoadingFooter(isHead);
    }

    @Override
    public void finishLoad(boolean isHead, boolean isLoadingEnd) {
        // A head load sets isLoadingMore and shows the refresh indicator; isLoadPending then takes
        // the value of isLoadingEnd.
        isLoadingMore = isHead;
        if (isHead)
            newsListFragment.showRefreshing();

        isLoadPending = isLoadingEnd;
    }

    public void onLoadStop() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showError(int lastDocId) {
        this.lastDocId = lastDocId;
    }


    @Override
    public void appendItems(List list) {
        // An empty batch changes nothing, not even the adapter. On the first load, a batch
        // replaces the old items instead of being added to them.
        if (list.size() > 0) {
            ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-getNextData-" + list.size());
            if (isFirstLoad) {
                items.clear();
            }
            items.addAll(list);
            refreshAdapter();
        }
    }

    @Override
    public void showItems(List list) {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-getNewData-" + list.size());

        // Replaces all items, then ends the loading-more state and closes the refresh indicator.
        items.clear();
        items.addAll(list);
        refreshAdapter();
        isLoadingMore = false;
        newsListFragment.onRefreshComplete();
        // The toast appears once per onLoadMore and only for columns whose style string is "214";
        // for other styles, pendingRefresh stays set.
        if (pendingRefresh) {
            if (column.getColumnStyle().equalsIgnoreCase("214")) {
                pendingRefresh = false;
                ToastUtils.showCustomToast(context, null, "已为您加载了最新数据");
            }
        }
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected void onUserVisible() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-onUserInvisible-");
    }

    @Override
    public void onLoadMore() {
        // Flags the next showItems to show its toast, then calls refresh(0) on the loader.
        pendingRefresh = true;
        ((ColumnNewsLoader) presenter).refresh(0);
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }



    @Override
    protected void lazyLoad() {
        // Until this runs, presenter is null, and the casts in onRefresh and onLoadMore would
        // fail.
        presenter = new ColumnNewsLoader(context, this, column, application);
        presenter.start();
    }


    @Override
    public void hideLoading() {
        // The null check is needed because unbind clears the progress bar field.
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
    }
}
