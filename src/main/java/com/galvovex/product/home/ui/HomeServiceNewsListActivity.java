/*
 * Shows the articles of one column in a list that can be refreshed and extended with more pages.
 * ArticleListPresenter is created in initListeners and asked for data in initViews and onRefresh.
 * It answers through showCategories, which replaces or extends newsList, and through
 * finishRefresh, which records whether another page may be fetched and the page tag to use. The
 * adapter is built on the first data and only refreshed after that, and onLoadMore requests the
 * next page with the stored values.
 */
package com.galvovex.product.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.widget.ListViewOfNews;
import com.giiso.dailysunshine.R;

import app.column2.ArticleListPresenter;

import app.util2.ItemActionListener;
import app.util2.ToastUtils;

import home.view.CategoryView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements CategoryView, NewsListBaseActivity.NewsListListener, ItemActionListener {
    private NewsArticleAdapter newsAdapter;
    private int columnId = 0;
    private String columnName;
    private ArrayList<HashMap<String, String>> newsList = new ArrayList();

    private ArticleListPresenter newsPresenter;

    private int currentPage = 0;

    @Bind(com.galvovex.product.R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;


    /*
     * 初始化列表加载等
     * */
    @Override
    protected void initListeners() {
        setupListView(lvHomeServiceNewlist, this);
        // The presenter is created here, so initViews, onRefresh, onLoadMore and onDestroy, which
        // all use it, rely on initListeners having run first.
        newsPresenter = new ArticleListPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsPresenter.release();
    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.home_service_newlist_activity;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Here thisAttID is a String parsed with Integer.parseInt, which throws
        // NumberFormatException on a non-numeric value; a missing key gives 0.
        columnId = bundle.containsKey("thisAttID") ? Integer.parseInt(bundle.getString("thisAttID")) : 0;
        columnName = bundle.getString("columnName");
    }

    @Override
    protected void initViews() {
        newsPresenter.loadColumnsAndArticles(columnId);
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
        newsPresenter.loadColumnsAndArticles(columnId);
    }

    @Override
    public void onLoadMore() {
        // paused holds the isLoadOver flag from the last finishRefresh call, and another page is
        // requested only while it is true, passing that call's page tag and the current item
        // count, for example 20 when 20 items are loaded.
        if (paused) {
            newsPresenter.loadArticles(columnId, currentPage, newsList.size());
        }
    }

    private void setupAdapter() {
        newsAdapter = createAdapter();
        if (newsAdapter != null) {
            lvHomeServiceNewlist.setAdapter(newsAdapter);
        }
        lvHomeServiceNewlist.setDateByColumnId(columnId);
    }

    /**
     * 创建adapter
     */
    private NewsArticleAdapter createAdapter() {
        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-currentColumn-" + columnId);
        return new NewsArticleAdapter(this, newsList, columnId, columnName, 0, columnId, 0, null, this);
    }

    private void refreshAdapter() {
        // The first call builds the adapter and attaches it to the list; later calls hand it the
        // same newsList and redraw.
        if (newsAdapter != null) {
            newsAdapter.setDataWithColumn(newsList, null);
            newsAdapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showShortToast(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
        lvHomeServiceNewlist.onRefreshComplete();

    }

    @Override
    public void finishRefresh(boolean isLoadOver, int tag) {
        paused = isLoadOver;
        currentPage = tag;
        setFooterVisible(isLoadOver);
    }

    @Override
    public void showLoading() {
        // The centered progress bar is shown only while firstLoad is set.
        if (firstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showCategories(ArrayList<HashMap<String, String>> data) {
        // A refresh clears the list before appending, while a load-more only appends: 20 items
        // plus a page of 20 gives 40, but a refresh that returns 20 leaves 20.
        if (refreshing) {
            newsList.clear();
        }
        newsList.addAll(data);
        refreshAdapter();
        lvHomeServiceNewlist.onRefreshComplete();
    }

    @Override
    public void onItemAction(int action, int position, View view) {
    }
}
