/*
 * Fills one shared items list from DorveVoPresenter callbacks and shows it through a
 * DorveVoAdapter that is built on the first non-empty result and only redrawn after that.
 * Pull-to-refresh asks the presenter for more, passing the current item count, the group id and
 * the page index reported through setTotalCount. Load-more asks it to reload the group.
 * showQuestions appends what comes back, while appendQuestions replaces the whole list. When the
 * title bar flag is set, a background task fetches categories, caches the raw reply and turns it
 * into tabs. The presenter, activity3 and cacheManager are assigned only in lazyLoad, so those
 * paths need it to have run.
 */
package com.galvovex.product.askgovold.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import app.dorvevo.DorveVoAdapter;
import app.callback2.Presenter;
import app.tortatia.ReaderHelper;
import app.util2.AppUtils;
import app.util2.JsonUtils;

import dorvevo.DorveVoPresenter;
import telmetia.DorveVoView;

import account.api.LevelName;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.LoadMoreListFragment;

import cache.CacheManager;

/**
 * Shows the questions of one group. Data comes through DorveVoPresenter, and when the title bar is
 * shown, a tab bar of categories opens a new DorveVoActivity for each category picked.
 */
public class DorveVoListFragment extends LoadMoreListFragment implements  DorveVoView,LoadMoreListFragment.ListCallback {

    private boolean autoRefresh = true;
    /**
     * Shared with the adapter, which is built over this same list and gets it again through
     * setItems. The list is changed only here and then announced with notifyDataSetChanged.
     */
    private ArrayList<DorveVoBean> items = new ArrayList<>();
    private DorveVoAdapter adapter;
    /**
     * Null until LoadCategoriesTask gets a reply. Each entry keeps only an id and a name from the
     * category reply.
     */
    private ArrayList<Column> columns;
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnBar;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews listView;
    @Bind(R.id.add_btn)
    TextView askBtn;
    @Bind(R.id.third_column_bg)
    View thirdColumnLayout;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressinner;
    private Column column;
    private Activity activity3;
    private CacheManager cacheManager;

    /**
     * Read from the groupId extra; Bundle.getInt gives 0 when the extra is absent.
     */
    private int groupId;
    private boolean showTitleBar;

    /**
     * Last value passed to setTotalCount, forwarded unchanged as the third argument of loadMore.
     * It stays 0 until the presenter reports one.
     */
    private int pageIndex;

    private void setupAdapter() {
        // The adapter also receives this fragment's column, so initArguments must have set it
        // before the first result arrives.
        adapter = new DorveVoAdapter(getActivity(), items,column);
        listView.setAdapter(adapter);
    }

    private void setupColumnTabs() {
        // With a null or empty category list, the tab row keeps the visibility the layout gives it
        // and no listener is attached.
        if (columns != null && columns.size() > 0) {
            thirdColumnLayout.setVisibility(View.VISIBLE);
            thirdColumnBar.setup(context, columns, 0, new BaseActivity.PositionListener() {
                @Override
                public void onPositionChanged(int position) {
                    // This local groupId shadows the field. The new activity gets the picked tab's
                    // id and name, but under column it gets this fragment's own column, not the
                    // picked one.
                    int groupId = columns.get(position).getColumnId();
                    String name = columns.get(position).getColumnName();
                    // A category without a name opens nothing.
                    if (name != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, DorveVoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", groupId);
                        bundle.putString("groupName", name);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, the refresh animation is stopped at once so the list does not stay
        // refreshing. Otherwise items.size() is the offset: with 20 items shown and pageIndex 2,
        // the call is loadMore(20, groupId, 2).
        if (InfoHelper.checkNetWork(context)) {
            ((DorveVoPresenter)presenter).loadMore(items.size(), groupId, pageIndex);
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_gov_list_fragment;
    }

    @Override
    protected void lazyLoad() {
        activity3 = getActivity();
        cacheManager = CacheManager.getInstance(context);
        // The presenter receives groupId, which initArguments must already have read.
        presenter = new DorveVoPresenter(context, this, application, groupId);
        presenter.start();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onError(String message) {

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
    public void updateStatus(boolean currentCanLoadMore, boolean currentCanRefresh) {

    }

    @Override
    public void showQuestions(ArrayList<DorveVoBean> questionList) {
        // A null or empty result leaves the list and adapter untouched, but the refresh animation
        // is still stopped below.
        if (questionList != null && questionList.size() > 0) {
            // New entries go after the existing ones: 10 shown plus 5 returned gives 15, in
            // arrival order.
            for (DorveVoBean dorveVoBean : questionList) {
                items.add(dorveVoBean);
            }
            refreshList();
        }
        // 刷新完毕，停止刷新动画
        listView.onRefreshComplete();
    }

    @Override
    public void appendQuestions(ArrayList<DorveVoBean> questionList) {
        // Unlike showQuestions, this replaces the whole list, and it needs a non-null argument
        // because the loop dereferences it.
        items.clear();
        for (DorveVoBean dorveVoBean : questionList) {
            items.add(dorveVoBean);
        }
        refreshList();
        // Resets the inherited isLoadingMore flag and hides the inner progress bar once the
        // replacement is shown.
        isLoadingMore = false;
        progressinner.setVisibility(View.GONE);
        listView.onRefreshComplete();
    }

    private void refreshList() {
        // The first call builds the adapter over items; later calls hand the same list back and
        // redraw.
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setupListView(listView,this);
        if(!showTitleBar){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.setMargins(0, 0, 0, AppUtils.dpToPx(context, 108.0F));
        }
        askBtn.setVisibility(View.VISIBLE);
        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes by BaseApp.debugEnabled alone. When it is true, the submit screen opens
                // with this fragment's column; otherwise the login screen opens.
                if (BaseApp.debugEnabled) {//登录过了
                    Intent intent = new Intent();
                    intent.setClass(activity3, DorveVoSubmitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column",column);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Categories are fetched only when the title bar is shown. DorveVoActivity passes false, so
        // its list never loads them.
        if(showTitleBar){
            new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        groupId = bundle.getInt("groupId");
        // getBoolean yields false when isShowTitleBar is absent, so tabs stay off unless a caller
        // sets it to true.
        showTitleBar= bundle.getBoolean("isShowTitleBar");
        column= (Column) bundle.getSerializable("column");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        if (progressinner != null) {
            progressinner.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(LevelName database) {
        // Only events with level 2 redraw the list, and the items themselves are not changed.
        if (database.level == 2) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more reloads the whole group through reload(groupId) instead of passing an offset.
        loading = true;
        ((DorveVoPresenter)presenter).reload(groupId);
    }

    @Override
    public void showLoading(boolean loading) {
        showLoadingFooter(loading);
    }

    @Override
    public void setTotalCount(int pageIndex) {
        // The presenter's value is stored as pageIndex and read back by onRefresh.
        this.pageIndex = pageIndex;
    }

    @Override
    public void showProgress() {
        if (progressinner != null) {
            progressinner.setVisibility(View.VISIBLE);
        }
    }

    private boolean loading = false;
    /**
     * Typed as the generic Presenter and cast to DorveVoPresenter at each call, so a presenter of
     * another type would fail at those casts.
     */
    private Presenter presenter;

//------------------------与分栏相关联----------------------------------------------------------------------------------------------------------
//------------------------与分栏相关联----------------------------------------------------------------------------------------------------------
//------------------------与分栏相关联----------------------------------------------------------------------------------------------------------
//------------------------与分栏相关联----------------------------------------------------------------------------------------------------------

    private class LoadCategoriesTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a pool thread. The request URL is built from application.backupAddress,
            // BaseApp.counter and the fixed type QA.
            String response = ReaderHelper.readUrlText(
                    ReaderHelper.buildCatsUrl(application.backupAddress, BaseApp.counter, "QA"));
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // A null reply changes nothing: columns stays as it was and no tabs are set up.
            if (response != null) {
                // The raw reply is cached before parsing, keyed by the same BaseApp.counter used
                // in the request.
                cacheManager.put("getCats_QA_siteID_" + BaseApp.counter, response);
                ArrayList<Map<String, String>> cats = (ArrayList<Map<String, String>>) JsonUtils.fromJson(response,
                        new TypeToken<ArrayList<Map<String, String>>>() {
                        }.getType());

                // A fresh list replaces any earlier result.
                columns = new ArrayList<Column>();
                columns.clear();
                if (cats != null) {
                    for (java.util.Map<String, String> cat : cats) {
                        Column column = new Column();
                        // catID must be numeric text. An entry with catID 12 and catName News
                        // becomes a Column with id 12 and that name, while a missing or
                        // non-numeric catID makes parseInt throw NumberFormatException on the main
                        // thread.
                        column.setColumnId(Integer.parseInt(cat.get("catID")));
                        column.setColumnName(cat.get("catName"));
                        columns.add(column);
                    }
                }
                // Checked again here so that setupColumnTabs runs only for a list that shows its
                // title bar. With no parsed entries, setupColumnTabs does nothing.
                if(showTitleBar){
                    setupColumnTabs();
                }
            }
        }
    }
}
