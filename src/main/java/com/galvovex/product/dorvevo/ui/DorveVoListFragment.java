/*
 * Paged list of DorveVoBean items driven by DorveVoListPresenter. initArguments reads the bundle.
 * lazyLoad creates and starts the presenter, which then calls back through the view methods to
 * fill the shared beans list. refreshList creates the adapter on the first data and afterwards
 * refreshes it. When the title bar is shown, an AsyncTask fetches categories for a tab bar. An ask
 * button opens the submit or login screen, and an EventBus subscriber redraws the list on level 2
 * events.
 */
package com.galvovex.product.dorvevo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.gson.reflect.TypeToken;

import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.dorvevo.list.DorveVoListPresenter;
import dorvevo.view.DorveVoView;
import app.callback2.Presenter;
import ui.LoadMoreListFragment;
import app.dorvevo.DorveVoAdapter;
import cache.CacheManager;
import app.tortatia.ReaderHelper;
import account.api.LevelName;

import java.util.ArrayList;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DorveVoListFragment extends LoadMoreListFragment implements DorveVoView, LoadMoreListFragment.ListCallback {

    @Bind(R.id.newslist_fragment)
    ListViewOfNews listView;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressinner;
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnBar;
    @Bind(R.id.third_column_bg)
    View thirdColumnLayout;
    @Bind(R.id.add_btn) // 投稿
            TextView askBtn;
    private boolean firstLoad = true;
    private DorveVoAdapter adapter;

    private CacheManager cacheManager;
    /**
     * Set only by showError and passed to the presenter on the next onRefresh; it stays 0 until an
     * error reports a value.
     */
    private int pageIndex;
    private Presenter presenter;

    private ArrayList<Column> columns; // 三格栏目
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    private ArrayList<DorveVoBean> beans = new ArrayList<>(); // list数据源
    private Activity activity2;
    private Column column;
    private boolean showTitleBar;
    private int groupId;
    /**
     * args.getString can replace this default with null; initViewsAndEvents treats null and empty
     * alike.
     */
    private String addBtnTag = "";
    // 已请求重新加载
    private boolean isReloading = false;


    /**
     * 获取初始化数据：栏目id、按钮标记、是否显示标题栏、栏目
     */
    @Override
    protected void initArguments(Bundle args) {
        // Bundle.getInt gives 0 when the key is absent.
        groupId = args.getInt("groupId");
        addBtnTag = args.getString("add_btn");// 区分是action的加号按钮还是问政的咨询留言按钮
        showTitleBar = args.getBoolean("isShowTitleBar");
        column = (Column) args.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {

        return R.layout.ask_gov_list_fragment;
    }

    /**
     * The presenter is created only here, so onRefresh and onLoadMore, which cast it to
     * DorveVoListPresenter, must not run before the first lazy load.
     */
    @Override
    protected void lazyLoad() {
        // Kept for the ask button, which uses it as the Intent's context in debug mode.
        activity2 = getActivity();
        cacheManager = CacheManager.getInstance(context);
        presenter = new DorveVoListPresenter(context, this, application, groupId);
        presenter.start();
    }

    @Override
    public void showLoading(boolean loading) {
        showLoadingFooter(loading);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(LevelName name) {
        // Other levels are ignored, and before the first data arrives there is no adapter to
        // notify.
        if (name.level == 2) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void showList(ArrayList<DorveVoBean> list) {
        // Appends a non-empty page to beans. A null or empty list leaves beans unchanged but still
        // ends the refresh indicator.
        if (null != list && list.size() > 0) {
            beans.addAll(list);
            refreshList();
        }
        listView.onRefreshComplete();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMoreList(ArrayList<DorveVoBean> list) {
        //添加数据
        beans.clear();
        // Replaces the whole list rather than appending. list must not be null, because addAll
        // throws NullPointerException on null.
        beans.addAll(list);
        refreshList();
        isLoadingMore = false;
        progressinner.setVisibility(View.GONE);
        listView.onRefreshComplete();

    }

    private void initAdapter() {

        // Built with the shared beans list and the fragment's column, so later edits to beans flow
        // through.
        adapter = new DorveVoAdapter(getActivity(), beans, column);
        listView.setAdapter(adapter);
    }

    /**
     * 显示三格栏目，点击后打开对应栏目的问政列表
     */
    private void initThirdColumnBar() {
        // With no categories, thirdColumnLayout keeps the visibility it has in the layout.
        if (columns != null && columns.size() > 0) {

            thirdColumnLayout.setVisibility(View.VISIBLE);
            // Tab 0 starts selected. Each tap opens a new DorveVoActivity for the tapped category,
            // and the bundle carries this fragment's own column, not the tapped one. Tabs without
            // a name do nothing.
            thirdColumnBar.setup(context, columns, 0, new BaseActivity.PositionListener() {
                @Override
                public void onPositionChanged(int position) {
                    // position indexes columns directly, so the tab order must match the order in
                    // which columns were filled.
                    int groupId = columns.get(position).getColumnId();
                    String groupName = columns.get(position).getColumnName();
                    if (groupName != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, DorveVoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", groupId);
                        bundle.putString("groupName", groupName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void refreshList() {
        if (null != adapter) {
            // After initAdapter this passes the same list the adapter already holds;
            // notifyDataSetChanged then redraws it.
            adapter.setItems(beans);
            adapter.notifyDataSetChanged();
        } else {
            // 首次加载时创建适配器
            initAdapter();
        }
    }

    @Override
    public void showEndState(boolean refreshable, boolean loadMoreable) {
    }

    @Override
    public void onRefresh() {
        // With a network, pull-to-refresh asks the presenter's loadMore with the current item
        // count. For example, 20 items and pageIndex 0 give loadMore(20, groupId, 0). Without a
        // network it only ends the refresh indicator.
        if (InfoHelper.checkNetWork(context)) {
            ((DorveVoListPresenter) presenter).loadMore(beans.size(), groupId, pageIndex);
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests a reload of the current groupId from the presenter.
        isReloading = true;
        ((DorveVoListPresenter) presenter).reload(groupId);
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setupListView(listView, this);
        if (!showTitleBar) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.setMargins(0, 0, 0, AppUtils.dpToPx(context, 108));
        }
        // The button shows only when add_btn is null or empty. DorveVoActivity always sets it, so
        // under that activity the button stays hidden.
        if (TextUtils.isEmpty(addBtnTag)) {
            // Covers the case where add_btn was never passed, such as a launch from outside
            // DorveVoActivity.
            askBtn.setVisibility(View.VISIBLE);
        } else {
            askBtn.setVisibility(View.GONE);
        }
        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When debugEnabled is true, the submit screen opens with this fragment's column;
                // otherwise the login screen opens.
                if (BaseApp.debugEnabled) {
                    Intent intent = new Intent();
                    intent.setClass(activity2, DorveVoSubmitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", column);
                    intent.putExtras(bundle);

                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The category bar loads only when the title bar is shown. DorveVoActivity passes false
        // here.
        if (showTitleBar) {
            // Runs on the shared thread pool, so it does not wait behind other AsyncTasks in the
            // serial queue.
            new CategoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    private class CategoryLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread. The result is the raw response text, which may be null.
            String catsUrl = ReaderHelper.buildCatsUrl(application.backupAddress, BaseApp.counter, "QA");
            String resultStr = ReaderHelper.readUrlText(catsUrl);
            return resultStr;
        }

        @Override
        protected void onPostExecute(String resultStr) {

            // With a null result nothing is cached and columns stays as it was, so the bar is not
            // set up.
            if (resultStr != null) {
                // Key example: with BaseApp.counter 5 the text is cached under
                // getCats_QA_siteID_5.
                cacheManager.put("getCats_QA_siteID_" + BaseApp.counter, resultStr);
                // Each array element becomes a map of string keys to string values.
                ArrayList<Map<String, String>> arrayList = (ArrayList<Map<String, String>>) JsonUtils.fromJson(resultStr, new TypeToken<ArrayList<Map<String, String>>>() {
                }.getType());
                columns = new ArrayList<>();
                columns.clear();
                if (arrayList != null) {
                    for (Map<String, String> map : arrayList) {
                        // This local variable shadows the field column, so the field passed along
                        // on tab clicks is not changed here.
                        Column column = new Column();
                        // Integer.parseInt throws NumberFormatException when catID is missing or
                        // not a whole number, and that throw ends onPostExecute on the main
                        // thread.
                        column.setColumnId(Integer.parseInt(map.get("catID")));
                        column.setColumnName(map.get("catName"));
                        columns.add(column);
                    }
                }
                if (showTitleBar) {
                    initThirdColumnBar();
                }
            }
        }
    }

    @Override
    public void showProgress() {
        // unbind sets progressinner to null, so progress callbacks that arrive after that are
        // skipped.
        if (progressinner != null) {
            progressinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressinner != null) {
            progressinner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
