/*
 * Screen for browsing discovery columns by category and subscribing to them or cancelling a
 * subscription. readArguments takes the parent column id, then initListeners reads the signed-in
 * member, registers this activity for callbacks with a ColumnPresenter and asks it to load columns
 * under that parent. Presenter callbacks fill the left category list (showDefaultColumns), the
 * right column list (showColumns) and the search results (showSubscriptions), and report add or
 * cancel outcomes (onColumnClick). Subscription state is shared through app.allColumns: right rows
 * show add or cancel by membership there, and onColumnClick updates it.
 */
package com.galvovex.product.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import app.util2.AppUtils;
import app.util2.EventSubmitter;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;

import column.ColumnItemClickListener;
import column.ColumnListView;
import column.ColumnView;

import discovery.adapter.SearchResultAdapter2;

import com.bumptech.glide.Glide;

import news.ColumnPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现分栏添加订阅
 */
public class AddDiscoveryColumnActivity extends NewsListBaseActivity implements ColumnItemClickListener,ColumnView,ColumnListView{

	private String tag = "AddDiscoveryColumnActivity";

	@Bind(R.id.btn_left)
	FrameLayout back;
	@Bind(R.id.addsubscribe_data)
	LinearLayout showDataLayout;
	@Bind(R.id.search_show)
	FrameLayout searchShowData;
	
	@Bind(R.id.addsubscribe_progressbar)
	NfProgressBar showDataProgress;

	@Bind(R.id.addsubscribe_newslist1)
	ListView leftListView;
	@Bind(R.id.addsubscribe_newslist2)
	ListView rightListView;
	@Bind(R.id.addsubscribe_right_progressbar)
	NfProgressBar rightProgressBar;
	@Bind(R.id.lv_searchcolumn_searchresult)
	ListViewOfNews searchListView;
	@Bind(R.id.ll_searchcolumn_no_result)
	LinearLayout llSearchNoResult;
	@Bind(R.id.ll_searchcolumn_loading_mask)
	LinearLayout llSearchLoading;
	@Bind(R.id.bt_searchcolumn_searchbt)
	ImageView ImgSearchBtn;
	@Bind(R.id.et_searchcolumn_keyword)
	TypefaceEditText etKeyWord;
	@Bind(R.id.bt_searchcolumn_clearbt)
	ImageView imgClearBtn;
	
	/**
	 * Last text submitted for search; set both by the keyboard search action and by the search
	 * button.
	 */
	private String keyword;

	private RightColumnAdapter rightAdapter;
	private LeftColumnAdapter leftAdapter;
	private SearchResultAdapter2 searchAdapter;

	private ArrayList<Column> leftColumns = new ArrayList<>();
	private HashMap<Integer, ArrayList<Column>> columnsByParent = new HashMap<>();

	/**
	 * Row of the left list drawn as selected; starts at 0, so the first category is highlighted
	 * once the left adapter is set.
	 */
	private int selectedLeftIndex = 0;
	private int defaultIndex = -1;

	/**
	 * Stays "0" (and nickname stays empty) when no account or member is loaded; these values go
	 * with every add or cancel request.
	 */
	private String userId = "0";
	private String nickname = "";
	private String appUserId = "";

	/**
	 * Stays -1 when no arguments or key are present; it scopes the initial load and each search,
	 * and is passed on to the detail screen.
	 */
	private int parentColumnId = -1;

	private ColumnPresenter columnPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.addsubscribecolumn_activity;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected boolean isRefreshEnabled() {
		return false;
	}

	@Override
	protected boolean isBottomLoadEnabled() {
		return false;
	}

	@Override
	protected boolean showsTitle() {
		return false;
	}

	@Override
	protected boolean shouldHideSystemUi() {
		return false;
	}

	@Override
	protected void readArguments(Bundle arguments) {
		if (arguments != null) {
			parentColumnId = arguments.getInt("theParentColumnId", -1);
		}
	}

	@Override
	protected void initListeners() {
		Account user = loadAccount();
		if (user != null) {
			Account.MemberEntity member = user.getMember();
			if (member != null) {
				userId = member.getUid();
				nickname = member.getNickname();
			}
		}
		appUserId = AppUtils.getUserId(context);

		// Starts in browse mode; search mode swaps these two containers, and the back button swaps
		// them back.
		showDataLayout.setVisibility(View.VISIBLE);
		searchShowData.setVisibility(View.GONE);
		
		// The three setters run before loadMoreColumns, so this activity is registered before the
		// first request is issued.
		columnPresenter = new ColumnPresenter(context,app);
		columnPresenter.setDiscoveryView(this);
		columnPresenter.setColumnView(this);
		columnPresenter.setColumnListView(this);
		columnPresenter.loadMoreColumns(parentColumnId);

		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
				// The index is stored before notifyDataSetChanged so that getView, redrawing every
				// row, moves the highlight to the tapped row.
				selectedLeftIndex = position;
				leftAdapter.notifyDataSetChanged();

				// leftAdapter wraps leftColumns itself (see showDefaultColumns), so the clicked
				// position indexes the same list the row was drawn from.
				final Column tempColumn = leftColumns.get(position);
				if (tempColumn != null) {
					int columnID = tempColumn.getColumnId();
					Log.i(tag, "onItemClick: columnId:" + columnID + ",ColumnName:" + tempColumn.getColumnName());

					columnPresenter.refreshColumns(columnID);

					// Records a click event for the column; opening a right-list row submits the
					// same event.
					EventSubmitter.getInstance(app).submitEventWithCallback("" + tempColumn.getColumnId(), 5, 0, null);
				}

			}

		});

		etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed (returns true); any other action returns
				// false and keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = etKeyWord.getText().toString();
					// Non-empty text such as "news" switches to search mode with the loading mask
					// visible until showSubscriptions or showError hides it; empty text only shows
					// a toast and stays in browse mode.
					if (keyword != null && keyword.length() > 0) {
						showDataLayout.setVisibility(View.GONE);
						searchShowData.setVisibility(View.VISIBLE);
						llSearchLoading.setVisibility(View.VISIBLE);
						
						columnPresenter.fetchColumnDetail(keyword,parentColumnId);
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
	 * Shared handler for the back, search and clear buttons; the view binder forwards their clicks
	 * here.
	 */
	@OnClick({ R.id.btn_left, R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Back first leaves search mode when results are visible and only finishes the
			// activity from browse mode.
			if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
				showDataLayout.setVisibility(View.VISIBLE);
				searchShowData.setVisibility(View.GONE);
				llSearchLoading.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.bt_searchcolumn_searchbt:
			// Same flow as the keyboard search action, so both entry points behave the same.
			keyword = etKeyWord.getText().toString();
			if (keyword != null && keyword.length() > 0) {
				showDataLayout.setVisibility(View.GONE);
				searchShowData.setVisibility(View.VISIBLE);
				llSearchLoading.setVisibility(View.VISIBLE);
				
				columnPresenter.fetchColumnDetail(keyword,parentColumnId);
			} else {
				ToastUtils.showShortToast(context, "请输入关键词");
			}
			break;
		case R.id.bt_searchcolumn_clearbt:
			// Clears the keyword box only; the screen stays in whichever mode it was in.
			etKeyWord.setText(null);
			break;

		default:
			break;
		}
	}

	@Override
	public void showProgress() {
		rightListView.setVisibility(View.GONE);
		rightProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoadingView() {
		showDataLayout.setVisibility(View.GONE);
		showDataProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		showDataLayout.setVisibility(View.VISIBLE);
		showDataProgress.setVisibility(View.GONE);
	}

	/**
	 * Holds the list it is given without copying it, so it shows leftColumns itself. getView
	 * inflates a fresh row on every call, so the unselected branch only has to hide the underline;
	 * the row's text colour and size keep their layout defaults.
	 */
	private class LeftColumnAdapter extends BaseAdapter {

		private ArrayList<Column> columns = new ArrayList<>();

		public LeftColumnAdapter(ArrayList<Column> columns) {
			this.columns = columns;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows instead of failing.
			return columns == null ? 0 : columns.size();
		}

		@Override
		public Object getItem(int position) {
			return columns.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View paramView, ViewGroup paramViewGroup) {
			View view = View.inflate(context, R.layout.addsubscribe_left, null);
			TextView columnNameTv = (TextView) view.findViewById(R.id.addsubscribe_left_text);
			View bottomLine = view.findViewById(R.id.addsubscribe_left_bottom);

			Column tempColumn = columns.get(position);
			if (tempColumn != null) {
				columnNameTv.setText(tempColumn.getColumnName());
			}
			if (selectedLeftIndex == position) {
				columnNameTv.setTextColor(getResources().getColor(R.color.text_color_333));
				columnNameTv.setTextSize(18.0f);
				bottomLine.setVisibility(View.VISIBLE);
			} else {
				bottomLine.setVisibility(View.INVISIBLE);
			}
			return view;
		}
	}

	/**
	 * updateColumns only swaps the list reference; the caller must call notifyDataSetChanged, as
	 * showColumns does, for the list to redraw.
	 */
	private class RightColumnAdapter extends BaseAdapter {

		private ArrayList<Column> columns = new ArrayList<>();

		public RightColumnAdapter(ArrayList<Column> columns) {
			this.columns = columns;
		}

		public void updateColumns(ArrayList<Column> columns) {
			this.columns = columns;
		}

		@Override
		public int getCount() {
			return columns == null ? 0 : columns.size();
		}

		@Override
		public Object getItem(int position) {
			return columns.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
			View view = View.inflate(context, R.layout.addsubscribe_right, null);

			LinearLayout columnDataLayout = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
			ImageView columnImg = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
			TextView columnNameTv = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
			TextView columnCountTv = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
			ImageView addBtn = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
			ImageView cancelBtn = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);

			final Column tempColumn = columns.get(position);
			if (tempColumn != null) {
				String columnName = tempColumn.getColumnName();
				int rssCunt = tempColumn.getRssCount();

				// ArrayList-style contains compares with Column.equals, so a row shows the cancel
				// button only when an equal column is already in app.allColumns.
				List<Column> subscribedColumns = app.allColumns;
				if(subscribedColumns!=null && subscribedColumns.size()>0 && app.allColumns.contains(tempColumn)){
					addBtn.setVisibility(View.GONE);
					cancelBtn.setVisibility(View.VISIBLE);
				}else{
					addBtn.setVisibility(View.VISIBLE);
					cancelBtn.setVisibility(View.GONE);
				}

				columnNameTv.setText(columnName);
				columnCountTv.setText(rssCunt + "订阅");

				// Falls back to the pad icon when the phone icon URL is blank.
				String imageUrl = tempColumn.getPhoneIcon();
				if(StringUtils.isBlank(imageUrl)){
					imageUrl = tempColumn.getPadIcon();
				}

				ProcessUtils.logError(tag, "columnName:"+columnName+"imageUrl:"+imageUrl);
				// when the image setting is enabled, only load images if it allows them
				if (app.databaseHelper.isSetOpen) {
					// With the setting on, the image loads only when onWifi is true; otherwise the
					// placeholder is shown. With the setting off, the image always loads.
					if (app.databaseHelper.onWifi) {
						Glide.with(context).load(imageUrl).centerCrop().crossFade().placeholder(R.drawable.default_image).into(columnImg);
					} else {
						columnImg.setImageResource(R.drawable.default_image);
					}
				} else {
					Glide.with(context).load(imageUrl).centerCrop().crossFade().placeholder(R.drawable.default_image).into(columnImg);
				}

			}

			// Opening a row records the click event, then starts NewsDiscoveryDetailActivity with
			// the column, its id and name, the parent id and an isFromSubscribe flag.
			columnDataLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					// 统计订阅栏目点击
					EventSubmitter.getInstance(app).submitEventWithCallback("" + tempColumn.getColumnId(), 5, 0, null);

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("thisAttID", "" + tempColumn.getColumnId());
					bundle.putSerializable("column", tempColumn);
					bundle.putInt("theParentColumnID", parentColumnId);
					bundle.putString("columnName", tempColumn.getColumnName());
					bundle.putBoolean("isFromSubscribe", true);
					intent.putExtras(bundle);
					intent.setClass(context, NewsDiscoveryDetailActivity.class);
					startActivity(intent);
				}
			});

			addBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					app.isShowingSplash = true;
					
					final int columnId = tempColumn.getColumnId();
					String columnName = tempColumn.getColumnName();
					Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);

					// The outcome comes back through onColumnClick with actionType "Add".
					columnPresenter.addTopicSub(tempColumn, userId, nickname, appUserId);
				}

			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					app.isShowingSplash = true;
					final int columnId = tempColumn.getColumnId();
					String columnName = tempColumn.getColumnName();
					Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);

					// The outcome comes back through onColumnClick with actionType "Cancle"; no
					// nickname is sent for a cancel.
					columnPresenter.cancelTopicSub(tempColumn, userId, appUserId);
				}
			});
			return view;
		}
	}

	public void showRightList() {
		rightListView.setVisibility(View.VISIBLE);
		rightProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void showSubscriptions(ArrayList<Column> subscriptions) {
		// The keyboard is hidden using the focused view's window token, so this step is skipped
		// when nothing has focus.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		llSearchLoading.setVisibility(View.GONE);
		// The search adapter is created on the first non-empty result and reused after that,
		// getting the new list, presenter and user info each time. A null or empty result shows
		// the no-result panel instead.
		if (subscriptions != null && subscriptions.size() > 0) {
			if (searchAdapter == null) {
				searchAdapter = new SearchResultAdapter2(app, context, subscriptions);
				searchAdapter.setPresenter(columnPresenter);
				searchAdapter.setUserInfo(userId, nickname, appUserId);
				searchListView.setAdapter(searchAdapter);
			} else {
				searchAdapter.setColumns(subscriptions);
				searchAdapter.setPresenter(columnPresenter);
				searchAdapter.setUserInfo(userId, nickname, appUserId);

				searchAdapter.notifyDataSetChanged();
			}
			llSearchNoResult.setVisibility(View.GONE);
		} else {
			llSearchNoResult.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showError(String errMessage) {
		showSubscriptions(null);
	}

	@Override
	public void onColumnClick(String actionType, Column tempColumn, HashMap<String, String> data) {
		if(data!=null && data.size()>0){
			if(data.containsKey("success")){
				String val = data.get("success");
				if(!StringUtils.isBlank(val) && "true".equals(val)){
					if ("Add".equals(actionType)) {
						ToastUtils.showShortToast(context, "订阅成功");
						Log.i(tag, "onPostExecute: tempColumn:" + tempColumn);
						app.allColumns.add(tempColumn);

						// Only the adapter whose list is on screen is notified: the search adapter
						// in search mode, the right adapter otherwise.
						if(searchShowData!=null && searchShowData.getVisibility() == View.VISIBLE){
							searchAdapter.notifyDataSetChanged();
						}else{
							rightAdapter.notifyDataSetChanged();
						}

					} else if ("Cancle".equals(actionType)) {
						ToastUtils.showShortToast(context, "取消订阅成功");
						Log.i(tag, "onPostExecute: tempColumn:" + tempColumn);
						app.allColumns.remove(tempColumn);

						if(searchShowData!=null && searchShowData.getVisibility() == View.VISIBLE){
							searchAdapter.notifyDataSetChanged();
						}else{
							rightAdapter.notifyDataSetChanged();
						}
					}
				}else{
					if ("Add".equals(actionType)) {
						ToastUtils.showShortToast(context, "订阅失败，请重试");
					} else if ("Cancle".equals(actionType)) {
						ToastUtils.showShortToast(context, "取消订阅失败，请重试");
					}
				}
			}
		}else{
			ToastUtils.showShortToast(context, "请求失败");
		}
	}

	@Override
	public void showColumns(ArrayList<Column> rightColumns2) {
		if (rightAdapter != null) {
			rightAdapter.updateColumns(rightColumns2);
			rightAdapter.notifyDataSetChanged();

		} else {
			rightAdapter = new RightColumnAdapter(rightColumns2);
			rightAdapter.notifyDataSetChanged();
			rightListView.setAdapter(rightAdapter);
		}
		
		if (rightColumns2 == null || rightColumns2.size() <= 0) {
			ToastUtils.showShortToast(context, "此栏目下没有数据");
		}
		showRightList();
	}

	@Override
	public void showDefaultColumns(ArrayList<Column> allColumns) {
		hideLoading();
		if (allColumns != null && allColumns.size() > 0) {
			leftColumns = allColumns;

			leftAdapter = new LeftColumnAdapter(leftColumns);
			leftListView.setAdapter(leftAdapter);
		} else {
			ToastUtils.showShortToast(context, "没有数据");
		}
		
	}
	
}
