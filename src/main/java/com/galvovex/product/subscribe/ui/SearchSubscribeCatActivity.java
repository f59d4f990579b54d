/*
 * Lets the user search for subscribable items by keyword and subscribe or unsubscribe from the
 * results. initViews reads the member's id, nickname and the site id. initListeners creates the
 * two presenters and the keyboard search action, so it must run before any search. A search from
 * the keyboard or the button shows the loading mask and asks searchPresenter, which answers
 * through showSelfMediaDetails. catPresenter is handed to the result adapter, and subscribe
 * outcomes come back through onSubscribeResult, which updates the shared self-media list and
 * redraws.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.subscribe.view.LoadMoreListener;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import adapter.SearchResultAdapter;
import app.subscribe.presenter.AddSubscribePresenter;
import app.subscribe.presenter.SubscribePresenter;
import app.util2.AppUtils;
import app.util2.ToastUtils;
import home.view.SelfMediaView;
import subscribe.SelfMediaHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Function:添加订阅的searchcolumn的 SearchActivity
 */
public class SearchSubscribeCatActivity extends BaseActivity implements LoadMoreListener, SelfMediaView {
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;
    private String tag = "SearchSubscribeColumnActivity";
    // 用户ID
    private String userId = "0";
    private String nickName = "";

    // 编辑框中输入的关键字
    private String keyword;

    // 订阅栏目数据适配器
    private SearchResultAdapter resultAdapter;

    // 从前一个activity的bundle中获取的相关数据
    private int parentColumnId;

    // 数据访问层
    private SubscribePresenter searchPresenter;
    private AddSubscribePresenter catPresenter;

    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews lvSearchResult; //自定义的搜索列表的ListView
    private String siteId = "";

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            // -1 is used when the bundle lacks the key.
            parentColumnId = bundle.getInt("theParentColumnId", -1);
        }
    }

    @Override
    protected void initViews() {//相当于Fragment的initViewsAndEvents()
        // Without a member, userId stays "0" and nickName stays empty; both are later passed to
        // the result adapter.
        Account myBean = loadAccount();
        if (myBean != null) {
            Account.MemberEntity member = myBean.getMember();
            if (null != member) {
                userId = member.getUserid();
                nickName = member.getNickname();
            }
        }
        siteId = AppUtils.getUserId(context);
    }

    @Override
    protected void initListeners() {
        searchPresenter = new SubscribePresenter(context, app);
        catPresenter = new AddSubscribePresenter(context, app);

        // Both presenters call back into this activity.
        catPresenter.setResultView(this);
        searchPresenter.setSubscribeView(this);

        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It is consumed even when the
                // keyword is empty, and any other action returns false to keep the default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    // An empty field shows a toast and sends no request; whitespace-only text is
                    // still searched as typed.
                    if (keyword == null || keyword.length() <= 0) {
                        ToastUtils.showShortToast(context, "请输入关键词");
                        return true;
                    }
                    llSearchLoading.setVisibility(View.VISIBLE);
                    searchPresenter.loadSubscribedXys(userId, siteId, keyword);
                    return true;
                }
                return false;
            }
        });
    }

    // 控件事件处理
    @OnClick({R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt})
    public void OnClick(View view) {
        // Same search path as the keyboard action; the clear button only empties the text and
        // leaves the current results on screen.
        switch (view.getId()) {
            case R.id.bt_searchcolumn_searchbt:
                keyword = etKeyWord.getText().toString();
                if (keyword == null || keyword.length() <= 0) {
                    ToastUtils.showShortToast(context, "请输入关键词");
                    break;
                }
                llSearchLoading.setVisibility(View.VISIBLE);
                searchPresenter.loadSubscribedXys(userId, siteId, keyword);
                break;
            case R.id.bt_searchcolumn_clearbt:
                etKeyWord.setText(null);
                break;
        }
    }

    @Override
    public void showSelfMediaDetails(final ArrayList<SelfMediaDetailBean> selfMediaDetailBeans) {
        // The keyboard is hidden only when some view has focus, since that view's window token is
        // needed.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        // A null or empty result shows the no-result panel but leaves any previous adapter data in
        // place.
        if (selfMediaDetailBeans != null && selfMediaDetailBeans.size() > 0) {
            // The adapter is created on the first non-empty result. Later results replace its data
            // and re-apply the presenter and user info.
            if (resultAdapter == null) {
                resultAdapter = new SearchResultAdapter(app, context, selfMediaDetailBeans);
                resultAdapter.setPresenter(catPresenter);
                resultAdapter.setUserInfo(userId, nickName, siteId);
                lvSearchResult.setAdapter(resultAdapter);
            } else {
                resultAdapter.updateData(selfMediaDetailBeans);
                resultAdapter.setPresenter(catPresenter);
                resultAdapter.setUserInfo(userId, nickName, siteId);
                resultAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubscribeResult(String action, XYSelfMediaBean.XYEntity entity, HashMap<String, String> result) {
        // A null or empty map counts as a failed request; a map without a "success" key produces
        // no toast at all.
        if (result != null && result.size() > 0) {
            if (result.containsKey("success")) {
                String resultString = result.get("success");
                if (!StringUtils.isBlank(resultString) && ("true").equals(resultString)) {
                    // Action strings are matched exactly, including the spelling "Cancle"; any
                    // other action shows nothing.
                    if ("Add".equals(action)) {
                        ToastUtils.showShortToast(context, "订阅成功");
                        // The subscribed entity is added to the shared app.selfMediaList,
                        // which the adapter then redraws from.
                        app.selfMediaList.add(entity);
                        resultAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(action)) {
                        ToastUtils.showShortToast(context, "取消订阅成功");
                        // Cancellation hands the entity to SelfMediaHelper.removeSameEntity and
                        // then redraws.
                        SelfMediaHelper.removeSameEntity(entity);
                        resultAdapter.notifyDataSetChanged();
                    }
                } else {
                    if ("Add".equals(action)) {
                        ToastUtils.showShortToast(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtils.showShortToast(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtils.showShortToast(context, "请求失败");
        }
    }

    @Override
    public void showSelfMediaColumns(ArrayList<Column> columns) {

    }

    public void showMessage(String message) {
        // Presenter messages are shown as short toasts.
        ToastUtils.showShortToast(context, message);
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    /**
     * Screen setup values: a title reading 搜索 is shown, system UI is not hidden, and
     * activity_search_column is the layout.
     */
    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_column;
    }
}
