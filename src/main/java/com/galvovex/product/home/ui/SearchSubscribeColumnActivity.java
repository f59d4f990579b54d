/*
 * Lets the user search columns by keyword and subscribe to or unsubscribe from the results. A
 * search starts from the keyboard's search key or from the search button. Both read the text
 * field, show the loading mask and ask NewsSubscribePresenter for columns under parentColumnId.
 * The presenter answers through showSelfMediaColumns or showError. Subscribe outcomes arrive in
 * onColumnSelected, which updates the app-wide subscribedColumns list and redraws the results. The
 * uid, nickname and siteId read in initViews go to the adapter with every result set.
 */
package com.galvovex.product.home.ui;

import android.app.Activity;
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
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import app.util2.ToastUtils;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.column2.NewsSubscribePresenter;

import app.column.adapter.SearchColumnAdapter;

import home.view.SelfMediaView;
import home.view.ColumnClickListener;

public class SearchSubscribeColumnActivity extends BaseActivity implements
		SelfMediaView, ColumnClickListener {

	@Bind(R.id.bt_searchcolumn_searchbt)
	ImageView ImgSearchBtn;
	@Bind(R.id.et_searchcolumn_keyword)
	TypefaceEditText etKeyWord;
	@Bind(R.id.bt_searchcolumn_clearbt)
	ImageView imgClearBtn;
	@Bind(R.id.lv_searchcolumn_searchresult)
	ListViewOfNews lvSearchResult;
	@Bind(R.id.ll_searchcolumn_no_result)
	LinearLayout llSearchNoResult;
	@Bind(R.id.ll_searchcolumn_loading_mask)
	LinearLayout llSearchLoading;


	private SearchColumnAdapter resultAdapter;
	private String keyword;
	private String TAG = "SearchSubscribeColumnActivity";
	private NewsSubscribePresenter presenter;

	/**
	 * Read from the bundle in readArguments, with -1 when the key is absent; with no bundle at all
	 * it stays 0. It is sent with every search request.
	 */
	private int parentColumnId;
	private String uid = "0";
	private String nickname = "";
	private String siteId = "";

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			parentColumnId = savedInstanceState.getInt("theParentColumnId", -1);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_column;
	}

	@Override
	protected void initViews() {
		Account userInfo = loadAccount();
		if (userInfo != null) {
			Account.MemberEntity member = userInfo.getMember();
			if (member != null) {
				uid = member.getUid();
				nickname = member.getNickname();
			}
		}

		siteId = AppUtils.getUserId(context);
	}

	@Override
	protected void initListeners() {
		// The presenter is created here and used by both search paths and, as the adapter's
		// listener, by the result rows, so those only work after this method has run. Binding this
		// activity as both news and topic view routes both kinds of reply here.
		presenter = new NewsSubscribePresenter(context, app);
		presenter.bindNewsView(this);
		presenter.bindTopicView(this);
		// 给键盘上的搜索键添加事件监听
		etKeyWord
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search action is consumed; returning false for any other action
						// leaves it to the default handling. An empty field still returns true,
						// after the toast asking for a keyword.
						boolean result = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							keyword = etKeyWord.getText().toString();
							if (keyword != null && keyword.length() > 0) {
								// 搜索
								llSearchLoading.setVisibility(View.VISIBLE);
								presenter.fetchColumnList(keyword, parentColumnId);
								result = true;
							} else {
								ToastUtils.showShortToast(context,
										"请输入关键词");
								result = true;
							}
						}
						return result;
					}
				});
	}

	@OnClick({R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt})
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.bt_searchcolumn_searchbt:// 搜索
			// Same check as the keyboard path: an empty field only shows the keyword prompt and
			// sends no request.
			String keywordTest = etKeyWord.getText().toString();
			keyword = keywordTest;
			if (keyword != null && keyword.length() > 0) {
				// 搜索
				llSearchLoading.setVisibility(View.VISIBLE);
				presenter.fetchColumnList(keyword, parentColumnId);
			} else {
				ToastUtils.showShortToast(context, "请输入关键词");
			}
			break;

		case R.id.bt_searchcolumn_clearbt:// 清除
			// Clearing only empties the field; the current result list stays as it is.
			etKeyWord.setText(null);
			break;

		default:
			break;
		}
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
		return "搜索";
	}

	@Override
	public void showSelfMediaColumns(ArrayList<Column> resultColumns) {
		// 隐藏键盘
		if (getCurrentFocus() != null) {
			// Runs only when some view holds focus, since that view's window token is needed to
			// hide the soft keyboard once results arrive.
			InputMethodManager manager = ((InputMethodManager) this
					.getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		llSearchLoading.setVisibility(View.GONE);

		if (resultColumns != null && resultColumns.size() > 0) {
			// The adapter is built on the first non-empty result and reused after that; the
			// listener and user params are set on both paths.
			if (resultAdapter == null) {
				resultAdapter = new SearchColumnAdapter(app, context,
						resultColumns);
				resultAdapter.setListener(presenter);
				resultAdapter.setAttParams(uid, nickname, siteId);
				lvSearchResult.setAdapter(resultAdapter);
			} else {
				resultAdapter.setColumns(resultColumns);
				resultAdapter.setListener(presenter);
				resultAdapter.setAttParams(uid, nickname, siteId);
				resultAdapter.notifyDataSetChanged();
			}
			llSearchNoResult.setVisibility(View.GONE);
		} else {
			// Null or empty results leave the adapter untouched, so the list still holds the
			// previous search's columns while the no-result panel is shown.
			llSearchNoResult.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void showSelfMediaDetails(ArrayList<SelfMediaDetailBean> Details) {

	}

	@Override
	public void showError(String msg) {
		llSearchLoading.setVisibility(View.GONE);
		ToastUtils.showShortToast(context, msg);
	}

	@Override
	public void onColumnSelected(String action, Column tempColumn, HashMap<String, String> hashResult) {
		// A null or empty map shows a generic failure toast, and a map without the "success" key
		// does nothing. A "success" value other than "true" shows the failure message for "Add" or
		// "Cancle". The value "true" adds or removes tempColumn in app.subscribedColumns and
		// redraws the result list. Any other action string shows nothing.
		if (hashResult == null || hashResult.size() <= 0) {
			ToastUtils.showShortToast(context, "请求失败");
		}else {
			if(hashResult.containsKey("success")) {
				String success = hashResult.get("success");
				if (StringUtils.isBlank(success) || !"true".equals(success)){
					if("Add".equals(action)){
						ToastUtils.showShortToast(context, "订阅失败，请重试");
					}else if("Cancle".equals(action)){
						ToastUtils.showShortToast(context, "取消订阅失败，请重试");
					}
				}else{
					if("Add".equals(action)){
						ToastUtils.showShortToast(context, "订阅成功");
						Log.i(TAG, "onPostExecute: tempColumn:" + tempColumn);
						app.subscribedColumns.add(tempColumn);
						resultAdapter.notifyDataSetChanged();
					}else if("Cancle".equals(action)){
						ToastUtils.showShortToast(context, "取消订阅成功");
						Log.i(TAG, "onPostExecute: tempColumn:" + tempColumn);
						app.subscribedColumns.remove(tempColumn);
						resultAdapter.notifyDataSetChanged();
					}
					Log.i(TAG, "onPostExecute: readApp.subscribeColumn:" + app.subscribedColumns);
				}
			}
		}
	}
}
