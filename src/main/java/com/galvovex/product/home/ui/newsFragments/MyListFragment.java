/*
 * Lists items of one content type, taken from the int "type" argument, in a list with
 * pull-to-refresh and load-more, and adds a button that opens the submit screen for that type.
 * lazyLoad creates a StyleNewsLoader for the type. showItems and appendItems fill one shared items
 * list and hand it to an adapter built when the first data arrives. EventBus registration lasts
 * from view setup until onDestroy, and presenter stays null until lazyLoad runs.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.column.adapter.CollectAdapter2;
import app.column.adapter.InteractionAdapter;
import account.api.SessionInfo;
import app.column2.ColumnNewsLoader;
import app.column2.StyleNewsLoader;
import app.callback2.Presenter;
import ui.LoadMoreListFragment;
import app.util2.ProcessUtils;
import home.view.ListLoadView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyListFragment extends LoadMoreListFragment implements ListLoadView, LoadMoreListFragment.ListCallback {

    private int columnStyle;
    private BaseAdapter adapter = null;
    private Presenter presenter;
    private int lastDocId = 0;

    /**
     * Untyped list that the adapter shares; showItems replaces its contents and appendItems
     * extends it.
     */
    private List items = new ArrayList<>();

    private boolean pendingRefresh = false;

    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    /**
     * Read from the "type" argument; Bundle.getInt returns 0 when that key is absent.
     */
    int contentType;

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
                // Opens the submit screen every time, passing contentType as the "type" extra.
                Intent intent = new Intent();
                intent.setClass(context, InteractionSubmitActivity.class);
                intent.putExtras(new Bundle());
                intent.putExtra("type", contentType);
                startActivity(intent);
            }
        });
        EventBus.getDefault().register(this);
        setupListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    private BaseAdapter createAdapter() {
        // Both branches build a CollectAdapter2 over the shared items, passing the type as text
        // and as a number, so type 5001 gives "5001" and 5001.
        if (contentType == 5001) {
            return new CollectAdapter2(activity, items, contentType + "", contentType);
        } else {
            return new CollectAdapter2(activity, items, contentType + "", contentType);
        }
    }

    /**
     * Passes lastDocId and the current item count twice; with 15 items and no reported id, this
     * becomes loadMore(0, 15, 15).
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
    }

    /**
     * The first call builds and attaches the adapter; later calls hand items over and notify the
     * list to redraw.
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
        // Without a network, the refresh indicator closes at once and nothing loads.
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
        contentType = data.getInt("type");
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "--columnStyle:" + columnStyle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading(boolean isHead) {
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
        // The reported id becomes the cursor for the next loadNextData.
        this.lastDocId = lastDocId;
    }


    @Override
    public void appendItems(List list) {
        // An empty batch is ignored. On the first load, a batch replaces the old items instead of
        // being added to them.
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

        // Replaces all items, then clears the loading-more state and closes the refresh indicator;
        // unlike the interaction list, no toast follows.
        items.clear();
        items.addAll(list);
        refreshAdapter();
        isLoadingMore = false;
        newsListFragment.onRefreshComplete();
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
        // Calls refresh(0) through presenter, so lazyLoad must have run first.
        pendingRefresh = true;
        ((ColumnNewsLoader) presenter).refresh(0);
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }



    @Override
    protected void lazyLoad() {
        // The loader is keyed by contentType, so initArguments must have read the type before this
        // runs.
        presenter = new StyleNewsLoader(context, this, contentType, application);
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
