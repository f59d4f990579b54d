/*
 * Shared base for paged list screens: it binds a pull-to-refresh list, a progress bar and an
 * empty-state text, and leaves the adapter, the presenter and the empty-state text and icon to
 * subclasses. During setup it hides the title bar, creates a fresh item list and the adapter, then
 * starts the presenter. The presenter reports back through showColumns for a first page and
 * through showMoreColumns for later pages. A page of exactly 20 rows keeps the load-more footer
 * visible, any other size hides it, and an empty first page switches to the empty-state text.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.member.PagedListPresenter;
import memberview.ColumnView;
import ui.LoadMoreListFragment;

public abstract class BaseListFragment extends LoadMoreListFragment implements ColumnView,LoadMoreListFragment.ListCallback {
    private final String tag="BaseListFragment ";

    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Bind(R.id.myquiz_prepare_ll)
    TextView text;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    @Bind(R.id.base_list_parent)
    FrameLayout mBaseListParent;
    public Column column;
    public List items;
    private BaseAdapter adapter;




    public BaseListFragment(){}


    @Override
    public void onRefresh() {
        // With no connection, no request is made and the refresh indicator is simply finished so
        // it stops spinning.
        if (InfoHelper.checkNetWork(context)){
            presenter.loadNextPage();
        }else {
            newsListFragment.onRefreshComplete();
        }

    }



    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    // 无数据时显示空提示并隐藏列表
    @Override
    public void hideLoading() {
        showLoadingFooter(false);
        if (text != null) {
            text.setVisibility(View.VISIBLE);
            text.setText(getEmptyText());
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the icon would not appear above the text.
            Drawable drawable = getResources().getDrawable(getEmptyIconId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text.setCompoundDrawables(null, drawable, null, null);
        }
        if (newsListFragment != null){
            newsListFragment.setVisibility(View.GONE);
        }
    }

    public abstract String getEmptyText();
    protected abstract int getEmptyIconId();

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    protected abstract PagedListPresenter createPresenter();
    protected abstract BaseAdapter createAdapter();
    private PagedListPresenter presenter;

    @Override
    protected void lazyLoad() {
        presenter.refresh();
    }


    @Override
    public void showColumns(List list) {
        // This replaces the items rather than appending, so after the call the list holds only
        // this page.
        items.clear();
        items.addAll(list);
        if (list.size() > 0){
            // A page of 20 rows is treated as full. For example, 20 rows shows the footer to ask
            // for another page, while 13 rows hides it.
            if (list.size() == 20){
                // 如果等于 ，显示加载更多
                showLoadingFooter(true);
            }else {
                // 不等于 隐藏加载更多
                showLoadingFooter(false);
            }
            if (text != null && text.getVisibility() == View.VISIBLE){
                text.setVisibility(View.GONE);
            }
            if (newsListFragment != null && newsListFragment.getVisibility() == View.GONE){
                newsListFragment.setVisibility(View.VISIBLE);
            }

        }else {
            // An empty page shows the empty-state text and hides the list. The adapter is still
            // notified below so the cleared items take effect.
            hideLoading();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreColumns(List list) {
        // Later pages are appended to the items. A null or empty page only hides the footer and
        // leaves the items and the adapter untouched.
        if (list != null && list.size() > 0){
            items.addAll(list);
            if (list.size() == 20){
                // 如果等于 ，显示加载更多
                showLoadingFooter(true);
            }else {
                // 不等于 隐藏加载更多
                showLoadingFooter(false);
            }
            adapter.notifyDataSetChanged();
        }else {
            showLoadingFooter(false);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        title_bar_layout.setVisibility(View.GONE);
        attachListParent(mBaseListParent);
        items = new ArrayList();
        adapter = this.createAdapter();
        // The list is wired up, and the presenter is created and started, only when the subclass
        // supplies an adapter.
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
            listView=newsListFragment;
            setupListView(newsListFragment, this);
            presenter = this.createPresenter();
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Reads the Column stored under the "column" key; column stays null if the bundle has no
        // such entry.
        column= (Column) bundle.getSerializable("column");
    }

    @Override
    public void dismissProgress() {
        // Ends both indicators: the pull-to-refresh state on the list and the separate progress
        // bar.
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadMore() {
        presenter.refresh();
    }

    @Override
    public void showProgress() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    //子类可重写此方法以处理列表的父布局
    public void  attachListParent(FrameLayout frameLayout){

    }
}
