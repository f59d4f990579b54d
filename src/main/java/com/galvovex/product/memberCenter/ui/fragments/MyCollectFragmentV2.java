/*
 * Fragment for the collected-items list, built on the load-more list base class. Its layout comes
 * from getLayoutId, and its three views are injected through the @Bind ids that its generated view
 * binder reads. It reports both refresh and load-more as supported to the base class. Only the
 * progress bar reacts to presenter calls.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.InsertModuleBean;

import home.view.HomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ui.LoadMoreListFragment;

/**
 * Screen for the user's collected items. Only showLoading and hideLoading touch the views. The
 * other HomeView and list callbacks leave the list and the empty-state text unchanged.
 */
public class MyCollectFragmentV2 extends LoadMoreListFragment implements HomeView, LoadMoreListFragment.ListCallback {

    /**
     * Each id here must appear in the layout from getLayoutId, since the binder resolves all three
     * as required views.
     */
    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;

    @Bind(R.id.tv_no_mycollect)
    TextView tvNoMycollect;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Override
    public void showBanners(ArrayList<HashMap<String, String>> newsData) {

    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> newsData, ArrayList<HashMap<String, String>> listData) {

    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> newsData, ArrayList<HashMap<String, String>> listData, List<InsertModuleBean> modules) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showError(int code) {

    }

    /**
     * proNewslist is set only by the view binder, so this and hideLoading must run after binding
     * and before unbind.
     */
    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean flag) {

    }

    @Override
    public void finishLoad(boolean has, boolean success) {

    }

    @Override
    protected void initArguments(Bundle arg0) {

    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout, and the binder then looks up lv_my_collect,
        // tv_no_mycollect and pro_newslist inside it.
        return R.layout.my_collect_fragmentv2;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Both flags return true unconditionally, so the base class treats this list as pageable and
     * refreshable.
     */
    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
