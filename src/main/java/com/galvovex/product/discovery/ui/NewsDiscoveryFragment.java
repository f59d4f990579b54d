/*
 * Shows the subscribed sub-columns of one discovery column, with their articles, in a list that
 * also has a progress bar and an empty-state panel. initArguments reads the parent column id and
 * the Column. initViewsAndEvents sets up the list and resolves the user and device ids. On first
 * visibility, lazyLoad builds a ColumnPresenter from these values and starts it. The presenter
 * reports back through showColumnTabs, which stores the column list on the application object, and
 * through showCategoryNews, which fills the list or shows the empty panel. Tapping the header
 * opens AddDiscoveryColumnActivity with the parent id.
 */
package com.galvovex.product.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import discovery.adapter.SubscribeColumnAdapter;
import cache.CacheManager;
import column.ColumnDataView;
import ui.LoadMoreListFragment;
import news.ColumnPresenter;
import app.util2.AppUtils;
import app.util2.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Refresh is enabled and load-more is disabled. The presenter reports back through the
 * ColumnDataView methods below.
 */
public class NewsDiscoveryFragment extends LoadMoreListFragment implements ColumnDataView, LoadMoreListFragment.ListCallback{
    //具体新闻
    @Bind(R.id.discovery_main_newslist) ListViewOfNews discoveryListView;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.discovery_no)
    LinearLayout noDiscoveryTextView; //无内容提示界面
    private HashMap<Integer, Object> tempCache = new HashMap<Integer, Object>();
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
    private String TAG = "NewsDiscoveryFragment";
    /**
     * Stays "0" when no account or member is found in initViewsAndEvents.
     */
    private String userId = "0";
    private String deviceId;
    private Column column;
    /**
     * Read from the "thisAttID" argument. It is passed on to the add-column screen and to the list
     * adapter, and stays 0 when there are no arguments.
     */
    private int parentColumnId;
    @Bind(R.id.discovery_title_tv)
    TypefaceTextViewInCircle title;

    private ColumnPresenter dataLoader;
    /**
     * Sends parentColumnId under "theParentColumnId", the same key SearchDiscoveryColumnActivity
     * reads with a default of -1.
     */
    public void startAddColumnActivity(){
        Intent intent = new Intent(context, AddDiscoveryColumnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("theParentColumnId",  parentColumnId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Bind(R.id.rl_discovery_discovery)
    RelativeLayout showDiscovery;
    public CacheManager imageLoader = CacheManager.getInstance(ReaderApplication.instance);

    @OnClick(R.id.rl_discovery_discovery)
    public void OnClick(View view){
        // Only rl_discovery_discovery is bound to this handler; the id check means no other view
        // can open the add-column screen.
        if(view.getId() == R.id.rl_discovery_discovery){
            startAddColumnActivity();
        }
    }

    @Override
    protected int getLayoutId(){
        return R.layout.newsdiscoverycolumn;
    }

    @Override
    protected boolean canRefresh(){
        return true;
    }

    @Override
    protected boolean canLoadMore(){
        return false;
    }

    @Override
    protected void lazyLoad(){
        Log.i(TAG,"onFirstUserVisible: ");
        //加载一级栏目
        dataLoader = new ColumnPresenter(context, this, column.getColumnId(),deviceId, userId, application);
        dataLoader.start();
    }

    @Override
    protected void onUserInvisible(){
        Log.i(TAG, "onUserInvisible: ");
    }

    @Override
    protected void onUserVisible(){
        Log.i(TAG, "onUserVisible: ");
        // After the splash screen, the presenter is restarted only once, because the flag is
        // cleared here. If lazyLoad has not yet created the presenter, the restart is skipped.
        if (application.isShowingSplash) {
            application.isShowingSplash = false;
            if(dataLoader != null){
                dataLoader.start();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    protected void initViewsAndEvents(){
        super.initViewsAndEvents();
        // Registers this fragment as the list's callback before the divider setting below is
        // applied.
        setupListView(discoveryListView, this);
        //设置顶部列表不显示分隔线
        discoveryListView.setHeaderDividersEnabled(false);
        //获取用户id
        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUid(); //用户id
            }
        }
        // deviceId comes from AppUtils.getUserId and is separate from the account uid held in
        // userId.
        deviceId = AppUtils.getUserId(context);
    }

    @Override
    protected void initArguments(Bundle args){
        Log.i(TAG, "getBundleExtras: ");
        if (args != null){
            parentColumnId = args.getInt("thisAttID");
            column = (Column)args.getSerializable("column");
        }
    }

    public void showMessage(String message){
    }

    @Override
    public void showLoadingView(){
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView(){
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(){
        // Empties the application-wide column list before the presenter is attached to the list
        // view.
        application.allColumns.clear();
        dataLoader.attachListView(discoveryListView);
    }

    @Override
    public void onRefresh(){
    }

    @Override
    public void showCategoryNews(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles){
        Log.i(TAG,"getSubscribeColumnArticalsList: columnArticles:" + columnArticles);
        // The empty panel appears when showColumnTabs has not stored a column list, or when the
        // article map is null or empty. For example, a map with two column ids builds an adapter
        // and shows the list.
        if (application.allColumns == null || columnArticles==null || columnArticles.size() <= 0) {
            noDiscoveryTextView.setVisibility(View.VISIBLE);
            discoveryListView.setVisibility(View.GONE);
        } else{
            // A new adapter is built on every call, so each result fully replaces the previous
            // list contents.
            SubscribeColumnAdapter subscribeColumnAdapter = new SubscribeColumnAdapter(context, application, parentColumnId, column);
            subscribeColumnAdapter.setColumnItems(columnArticles);
            discoveryListView.setAdapter(subscribeColumnAdapter);
            noDiscoveryTextView.setVisibility(View.GONE);
            discoveryListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showColumnTabs(ArrayList<Column> tabs){
        // Stored on the application object; showCategoryNews checks this field for null before it
        // shows any articles.
        application.allColumns = tabs;
        //获取后台订阅的所有栏目列表
        ProcessUtils.logError(TAG, "readApp.subscribeColumn:"+application.allColumns);
    }
}
