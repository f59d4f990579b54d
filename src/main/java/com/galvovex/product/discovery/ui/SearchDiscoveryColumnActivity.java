/*
 * Lets the user search columns by keyword under a parent column, then subscribe to or unsubscribe
 * from the results. The parent id comes from the "theParentColumnId" extra, and initViews resolves
 * the account and device ids. initListeners creates the ColumnPresenter and registers this
 * activity as its column list view and column view. Both the keyboard search action and the search
 * button show the loading mask and call fetchColumnDetail. Results arrive in showSubscriptions,
 * which creates or refreshes a SearchResultAdapter2. Subscribe and unsubscribe outcomes come back
 * through onColumnClick, which updates app.allColumns and redraws the list.
 */
package com.galvovex.product.discovery.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import discovery.adapter.SearchResultAdapter2;
import column.ColumnItemClickListener;
import column.ColumnListView;
import news.ColumnPresenter;
import app.util2.AppUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDiscoveryColumnActivity extends BaseActivity implements ColumnItemClickListener, ColumnListView {

    @Bind(R.id.bt_searchcolumn_searchbt) ImageView ImgSearchBtn;
    @Bind(R.id.et_searchcolumn_keyword) TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_clearbt) ImageView imgClearBtn;
    @Bind(R.id.lv_searchcolumn_searchresult) ListViewOfNews lvSearchResult;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;
    /**
     * Holds the last submitted text; a search only runs when this text is non-empty.
     */
    private String keyword;
    // 搜索出来的结果
    private SearchResultAdapter2 searchAdapter;
    /**
     * Becomes -1 when the bundle lacks the extra, and stays 0 when there is no bundle at all.
     */
    private int parentColumnId;
    private String logTag = "SearchSubscribeColumnActivity";
    /**
     * Keeps "0" when no account or member loads, and nickname keeps ""; userId, nickname and
     * deviceId are all handed to the adapter.
     */
    private String userId = "0";  //用户id
    private ColumnPresenter searchLoader;
    private String nickname = "";
    private String deviceId = "";

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_column;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            parentColumnId = bundle.getInt("theParentColumnId", -1);
        }
    }

    @Override
    protected void initViews() {

        Account account = loadAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUid(); //用户id
                nickname = member.getNickname(); //用户昵称
            }
        }
        deviceId = AppUtils.getUserId(context);
    }

    @Override
    protected void initListeners() {
        // The presenter must exist before any search, since both search paths and the adapter use
        // it.
        searchLoader = new ColumnPresenter(context, app);
        searchLoader.setColumnListView(this);
        searchLoader.setColumnView(this);

        // 设置输入键盘搜索事件监听
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed and returns true, even when the
                // field is empty; returning false for other actions leaves them to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    // An empty field shows a prompt toast instead of searching, and the loading
                    // mask stays hidden.
                    if(keyword != null && keyword.length() > 0){
                        llSearchLoading.setVisibility(View.VISIBLE);
                        searchLoader.fetchColumnDetail(keyword, parentColumnId);
                    } else {
                        ToastUtils.showShortToast(context, "请输入关键词");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_searchcolumn_searchbt: //搜索按钮
                // Uses the same check and call as the keyboard search action, so the two paths
                // behave the same way.
                keyword = etKeyWord.getText().toString();
                if(keyword != null && keyword.length() > 0){
                    llSearchLoading.setVisibility(View.VISIBLE);
                    searchLoader.fetchColumnDetail(keyword, parentColumnId);
                } else {
                    ToastUtils.showShortToast(context, "请输入关键词");
                }
                break;
            case R.id.bt_searchcolumn_clearbt: //清空按钮
                // Clears only the text; the current results and adapter stay on screen.
                etKeyWord.setText(null);
                break;
            default:
                break;
        }
    }

    public void showMessage(String message) {
        ToastUtils.showShortToast(context, message);
    }

    @Override
    public void onColumnClick(String action, Column column, HashMap<String, String> submitResult){
        // A null or empty map shows a failure toast. A map without "success" is ignored silently.
        // Any "success" value other than "true" shows a failure toast for the action. A value of
        // "true" updates app.allColumns. For example, {"success":"true"} with action "Add" appends
        // column and redraws the list.
        if (submitResult == null || submitResult.size() <= 0) {
            ToastUtils.showShortToast(context, "请求失败");
        }else if(!submitResult.containsKey("success")){
            return;
        } else {
            String result = submitResult.get("success");
            if (StringUtils.isBlank(result) || !("true".equals(result))) {
                if ("Add".equals(action)) {
                    ToastUtils.showShortToast(context, "订阅失败，请重试");
                } else if ("Cancle".equals(action)) {
                    ToastUtils.showShortToast(context, "取消订阅失败，请重试");
                }
            } else {
                if ("Add".equals(action)) {
                    ToastUtils.showShortToast(context, "订阅成功");
                    Log.i(logTag,"onPostExecute: tempColumn:" + column);
                    app.allColumns.add(column);
                    // searchAdapter is only set in showSubscriptions, so this path assumes a
                    // search has already produced results.
                    searchAdapter.notifyDataSetChanged();
                } else if ("Cancle".equals(action)) {
                    ToastUtils.showShortToast(context, "取消订阅成功");
                    Log.i(logTag,"onPostExecute: tempColumn:" + column);
                    // remove(Object) drops the first element equal to column; if no element
                    // matches, the list is left unchanged.
                    app.allColumns.remove(column);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showSubscriptions(ArrayList<Column> subscribeColumns){
        // The keyboard is hidden only when a view has focus, because the window token is taken
        // from that view.
        if (SearchDiscoveryColumnActivity.this.getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchDiscoveryColumnActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The loading mask is hidden for every result, including an empty one.
        llSearchLoading.setVisibility(View.GONE);
        // Null or empty results show the no-result panel but leave the previous adapter and its
        // rows in place.
        if (subscribeColumns == null || subscribeColumns.size() <= 0) {
            llSearchNoResult.setVisibility(View.VISIBLE);
        } else {
            // The adapter is created on the first non-empty result and reused afterwards, with its
            // columns, presenter and user info refreshed on each result.
            if(searchAdapter == null){
                searchAdapter = new SearchResultAdapter2(app, context, subscribeColumns);
                searchAdapter.setPresenter(searchLoader);
                searchAdapter.setUserInfo(userId, nickname, deviceId);
                lvSearchResult.setAdapter(searchAdapter);
            }else {
                searchAdapter.setColumns(subscribeColumns);
                searchAdapter.setPresenter(searchLoader);
                searchAdapter.setUserInfo(userId, nickname, deviceId);
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        }
    }
    
}
