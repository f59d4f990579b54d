/*
 * Shows a paged list of article entries for one subscribed column. The entries come from an
 * ArticleListPresenter that this fragment creates on lazy load, and the presenter answers through
 * the ArticleListView methods. initArguments reads the column and its id, and lazyLoad hands that
 * id to the presenter and requests the first page. onArticlesLoaded replaces the shown list and
 * onMoreArticlesLoaded appends to it. Both then hide the progress bar, end the pull state and push
 * the list into one shared adapter.
 */
package com.galvovex.product.subscribe.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.adapter.SMDynamicListAdapter;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.subscribe.presenter.ArticleListPresenter;

import app.subscribe.view.ArticleListView;

import ui.LoadMoreListFragment;

public class SelfMediaDynamicFragment extends LoadMoreListFragment implements LoadMoreListFragment.ListCallback, ArticleListView {

    private ArticleListPresenter presenter;

    private Column column;

    @Bind(R.id.dynamic_newslist_fragment)
    ListViewOfNews listViewOfNews;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;

    private SMDynamicListAdapter adapter;
    /**
     * Holds the page index the presenter reports through onLastFileId and is passed back unchanged
     * to loadMore.
     */
    private int pageNumber = 0;
    private ArrayList<HashMap<String, String>> newsList = new ArrayList();

    /**
     * Column id as a string. It stays "-1" when no arguments bundle arrives; otherwise
     * initArguments sets it.
     */
    private String attId = "-1";
    private String description = "";
    private String phoneIcon = "";

    // Loads the next page when the network is available.
    @Override
    public void onRefresh() {
        if (InfoHelper.checkNetWork(context)) {
            presenter.loadMore(pageNumber);
        } else {
            // Without network no request is sent, so the list's refresh indicator is closed here
            // directly.
            listViewOfNews.onRefreshComplete();
        }
    }

    /**
     * Builds the adapter on the first call and attaches it to the list only then. Later calls just
     * hand it the current list and user info and notify it, so it always shows the fields' latest
     * values.
     */
    void updateAdapter() {
        if (adapter == null) {
            adapter = new SMDynamicListAdapter(context, application, column);
            adapter.setDataList(newsList);
            adapter.setUserInfo(attId, description, phoneIcon);
            adapter.notifyDataSetChanged();

            if (listViewOfNews != null) {
                listViewOfNews.setAdapter(adapter);
            }
        } else {
            adapter.setDataList(newsList);
            adapter.setUserInfo(attId,description,phoneIcon);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void lazyLoad() {
        // The presenter exists only after this runs, so onRefresh and onLoadMore depend on
        // lazyLoad having run first. attId must already be set by initArguments, since it is read
        // here.
        presenter = new ArticleListPresenter(context, application);
        presenter.setListView(this);
        presenter.setColumnId(attId);
        presenter.start();
        presenter.refresh();
    }

    @Override
    public void setHasMoreArticles(boolean isLoading) {
        showLoadingFooter(isLoading);
    }

    @Override
    public void onLastFileId(int pageNum) {
        pageNumber = pageNum;
    }

    @Override
    public void onMoreArticlesLoaded(ArrayList<HashMap<String, String>> newList) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A null or empty page adds nothing, but the loading UI around it is still ended.
        if (newList != null && newList.size() > 0) {
            newsList.addAll(newList);
        }
        if (listViewOfNews != null) {
            listViewOfNews.onRefreshComplete();
        }
        updateAdapter();
    }

    @Override
    public void onArticlesLoaded(ArrayList<HashMap<String, String>> newArticleList) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }


        // Keeps the presenter's list object itself rather than a copy, so pages appended later by
        // onMoreArticlesLoaded go into that same object.
        newsList = newArticleList;
        if (listViewOfNews != null) {
            listViewOfNews.onRefreshComplete();
        }

        updateAdapter();
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setupListView(listViewOfNews, this);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            column = (Column) arguments.getSerializable("column");
            // getInt yields 0 when the key is missing, so the id then becomes "0"; a value of 42
            // becomes "42".
            attId = "" + arguments.getInt("thisAttID");
            if (column!= null ){
                description=column.getDescription();
                phoneIcon = column.getPhoneIcon();
            }
        }
    }



    // Scrolls back to the top and reloads the first page.
    @Override
    public void onLoadMore() {
        listViewOfNews.setSelectionAfterHeaderView();
        listViewOfNews.smoothScrollToPosition(0);
        presenter.refresh();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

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
    protected int getLayoutId() {
        return R.layout.selfmedia_detail_dynamic;
    }
}
