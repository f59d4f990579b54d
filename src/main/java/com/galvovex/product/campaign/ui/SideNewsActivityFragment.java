/*
 * Shows a column's activity list in a pull-to-refresh list view and pages through it with a
 * presenter. initArguments reads the Column from the arguments bundle, and lazyLoad builds a
 * NewsActivityListPresenter for that column and starts it. The presenter answers through the
 * ActivityListView callbacks: showList replaces the shown items, appendList adds a page, and
 * setLoading and setRefreshState update the inherited isLoadPending and isLoadingMore flags. The
 * list's gestures reach onRefresh and onLoadMore, which either ask the presenter for the next page
 * or start again from page 0. newsList is the one list that the adapter is built from and
 * refreshed with.
 */
package com.galvovex.product.campaign.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.adapter.ActivityAdapter;
import com.galvovex.product.campaign.bean.ActivityListBean;
import com.galvovex.product.widget.ListViewOfNews;

import channel.view.ActivityListView;

import account.api.LevelName;

import app.activity.presenter.NewsActivityListPresenter;

import ui.LoadMoreListFragment;

import app.util2.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SideNewsActivityFragment extends LoadMoreListFragment  implements LoadMoreListFragment.ListCallback, ActivityListView {

    /**
     * Both view fields are filled by the generated view binder from the layout and set back to
     * null by its unbind.
     */
    @Bind(R.id.activitylist_fragment)
    ListViewOfNews dataView;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressView;

    private NewsActivityListPresenter presenter;

    private Column column;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_silde_news_acitivity;
    }
    /**
     * Last page number asked for. onLoadMore resets it to 0 and onRefresh pre-increments it, so
     * the first request after a reset asks for page 1.
     */
    private int pageNo;
    /**
     * Backing list for the adapter. showList and appendList change it in place, then
     * refreshAdapter pushes it to the adapter.
     */
    private List<ActivityListBean.ListBean> newsList = new ArrayList<ActivityListBean.ListBean>();
    private BaseAdapter adapter = null;
    private boolean refreshing = false;


    private BaseAdapter createAdapter() {
        return new ActivityAdapter(this.context, newsList,column);
    }


    /**
     * Creates and attaches the adapter when the first data arrives and passes the column id to the
     * list view. column must already have been set by initArguments.
     */
    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) dataView.setAdapter(adapter);


        dataView.setDateByColumnId(column.getColumnId());

    }

    /**
     * Reuses the existing adapter by handing it newsList again and redrawing. Only a call made
     * while adapter is still null creates and attaches one.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            ((ActivityAdapter) adapter).setItems(newsList);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }


    @Override
    public void onRefresh() {

        if (InfoHelper.checkNetWork(context)) {
            //如果有网络的情况下才去执行联网操作
            if (isLoadPending){
                presenter.loadMore(++pageNo);
            }else{
                dataView.onRefreshComplete();
            }

        } else {
            //没有网络的情况下，去关闭刷新的动画，不然一直在刷新
            dataView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        refreshing = true;
        // Resets paging so later onRefresh calls count again from page 1 while the presenter
        // reloads from the start.
        pageNo=0;
        presenter.refresh();
    }

    /**
     * 延迟加载
     */
    @Override
    protected void lazyLoad() {
        // The presenter is built here, after initArguments has set column. presenter stays null
        // until this runs, and both onRefresh and onLoadMore dereference it.
        presenter = new NewsActivityListPresenter(this, application, column);
        presenter.start();

    }


    @Override
    protected void onUserInvisible() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-onUserInvisible-");
    }

    @Override
    protected void onUserVisible() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-onUserVisible-");
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void setLoading(boolean isLoadPending) {
        // Stores the presenter's more-pages flag, which onRefresh reads, and shows or hides the
        // loading footer to match.
        this.isLoadPending = isLoadPending;
        showLoadingFooter(isLoadPending);
    }


    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // progressView is null after the view binder's unbind, so a late callback must not touch
        // it.
        if(progressView!=null){
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshState(boolean isLoadingMore, boolean isLoadPending) {
        this.isLoadingMore=isLoadingMore;
        // When a load starts, the list shows its refresh indicator. The flags set here decide what
        // onRefresh does next.
        if(isLoadingMore)dataView.showRefreshing();
        this.isLoadPending=isLoadPending;
    }

    @Override
    public void showList(List<ActivityListBean.ListBean> newses) {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-getNewData-" + newses.size());
        // Replaces rather than appends: the list is cleared before the new items go in, then
        // isLoadingMore is reset and the refresh animation ended.
        newsList.clear();
        newsList.addAll(newses);
        refreshAdapter();

        isLoadingMore = false;
        dataView.onRefreshComplete();

    }
    /**
     * 初始化布局和事件
     */

    @Override
    protected void initViewsAndEvents() {
        setupListView(dataView, this);
        dataView.setDividerHeight(0);
        dataView.setHeaderDividersEnabled(false);
        dataView.setBackgroundResource(R.color.white);
        initFooter();
    }


    /**
     * 加载更多
     *
     * @param newses
     */


    @Override
    public void appendList(List<ActivityListBean.ListBean> newses) {
        // An empty page changes nothing. With 10 items shown and a 10-item page, the list grows to
        // 20, or stays at 10 when the inherited isFirstLoad flag makes the page replace the old
        // items.
        if (newses.size() > 0) {
            ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-getNextData-" + newses.size());

            if (isFirstLoad)//重新加载
            {
                newsList.clear();
            }
            newsList.addAll(newses);

            refreshAdapter();
        }


    }
    /**
     * 接收传递传递的参数
     * @param bundle
     */

    @Override
    protected void initArguments(Bundle bundle) {

        // Reads the Column stored under the "column" key. It feeds the presenter, the adapter and
        // the list view's column id.
        column = (Column) bundle.getSerializable("column");
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "--columnStyle:" + column);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(LevelName levelName) {
        if (levelName.level == 2) {
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
