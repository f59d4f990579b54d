/*
 * Shows a paged list of the current user's posts for one of two interaction types (5001 or 5002),
 * with a type-specific empty message when nothing has loaded. onCreate reads the type and picks
 * the source id and the column that is handed to the submit screen. onCreateView wires the list
 * and starts the first LoadTask. Pull-to-refresh and reaching the bottom each start a LoadTask,
 * which shares offset, hasMore, loading and refreshing with those listeners and hands its page to
 * renderList.
 */
package app.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import app.column.adapter.CollectAdapter2;

import app.tortatia.ReaderHelper;

public class InteractionListFragment2 extends Fragment {
	private String tag = "MyQuizFragmentV2";
	private ReaderApplication app = null;
	private ListViewOfNews newsList;
	private CollectAdapter2 adapter = null;

	private TextView emptyView;
	/**
	 * Holds only the page from the latest LoadTask; it is cleared before each load and replaced in
	 * the background when the cache read runs.
	 */
	private ArrayList<HashMap<String, String>> newsData = new ArrayList<HashMap<String, String>>();// 接口返回的新闻列表
	/**
	 * Every row shown so far, in page order; the adapter is given this list.
	 */
	private ArrayList<HashMap<String, String>> allItems = new ArrayList<HashMap<String, String>>();

	private String userId = "0";
	private String pageSize = "9";// 每页读取的数据
	/**
	 * Number of rows loaded so far, used as the start position of the next page request.
	 */
	private int offset = 0;
	/**
	 * Set by pull-to-refresh so the next LoadTask restarts from offset 0 and drops the loaded
	 * rows.
	 */
	private boolean refreshing = false;
	private boolean hasMore = false;
	/**
	 * True from onPreExecute until onPostExecute, so the listeners do not start a second
	 * overlapping load.
	 */
	private boolean loading = false;

	private Context context;
	private Account account;
	private Activity activity;
	private View addButton;// 投稿

	private int type;
	private Column column;
	private String sourceId;// 拍客, 爆料用到


	/**
	 * Appends the latest page to allItems. When nothing has been loaded in total, it hides the
	 * list and shows emptyView instead; otherwise it builds the adapter once and later only swaps
	 * in the items and refreshes it.
	 */
	private void renderList(ArrayList<HashMap<String, String>> newsData) {
		allItems.addAll(newsData);

		if (allItems == null||allItems.size()<=0) {
			newsList.setVisibility(View.GONE);
			if (5001 == type) {
				emptyView.setText("您还未发表拍客哦");

				Drawable nodata=getResources().getDrawable(R.drawable.interaction_empt);
				emptyView.setCompoundDrawablesWithIntrinsicBounds(null,nodata,null
						,null);
			} else if (5002 == type){
				emptyView.setText("您还未发表爆料哦");

				Drawable nodata=getResources().getDrawable(R.drawable.interaction_empt);
				emptyView.setCompoundDrawablesWithIntrinsicBounds(null,nodata,null
						,null);
			}
			emptyView.setVisibility(View.VISIBLE);
			return;
		}


		// The adapter is created on the first non-empty render and reused after that.
		if (adapter == null) {
			adapter = new CollectAdapter2(activity, allItems, pageSize, type);
			newsList.setAdapter(adapter);
		} else {
			adapter.setItems(allItems);
			adapter.notifyDataSetChanged();
		}
		newsList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	private void initViews(View rootView) {
		emptyView = (TextView) rootView.findViewById(R.id.myquiz_prepare_ll);

		newsList = (ListViewOfNews) rootView
				.findViewById(R.id.newslist_fragment);
		newsList.setonRefreshListener(new ListViewOfNews.RefreshListener() {
			@Override
			public void onRefresh() {
				// While a load is already running, the refresh gesture is closed at once and
				// ignored.
				if (loading) {
					newsList.onRefreshComplete();
					return;
				}
				refreshing = true;

				new LoadTask().execute();
			}
		});

		newsList.setOnGetBottomListener(new ListViewOfNews.BottomListener() {
			@Override
			public void onBottomReached() {
				// Paging only continues when the last load found a following page and no load is
				// running; clearing refreshing makes the new page append rather than replace.
				if (hasMore && !loading) {
					refreshing = false;
					new LoadTask().execute();
				}
			}
		});

		newsList.setDividerHeight(0);

		addButton = (View) rootView.findViewById(R.id.add_btn);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, InteractionSubmitActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("column", column);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * A load runs in this order: onPreExecute resets state on the main thread, doInBackground
	 * syncs and reads one page of pageSize rows, and onPostExecute renders it.
	 */
	private class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The cached page is read only when a sync ran and did not return -1. If the device is
			// offline or the sync fails, newsData stays empty from onPreExecute, so a refresh then
			// shows the empty view.
			int syncResult = -1;
			if (InfoHelper.checkNetWork(context)) {
				syncResult = ReaderHelper.syncFavorites(
						context, userId, pageSize, offset, sourceId);
			}

			if (syncResult != -1) {
				newsData = ReaderHelper.loadCachedFavorites(
						context, userId, pageSize, offset, sourceId);
			}
			// Example: a first page of 9 rows moves offset from 0 to 9, and then rows from offset
			// 9 are fetched only to decide hasMore. After an empty page, hasMore keeps its
			// previous value.
			if (newsData != null&&newsData.size()>0) {
				offset += newsData.size();
				// 获取下一页的条数判断是否有更多可以下拉
				ArrayList<HashMap<String, String>> tempData = ReaderHelper
						.fetchFavorites(context, userId, pageSize, offset);
				if (tempData != null && tempData.size() > 0) {
					hasMore = true;
				} else {
					hasMore = false;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			loading = false;
			// The refresh indicator is closed only for loads that pull-to-refresh started.
			if (refreshing) {
				newsList.onRefreshComplete();
				refreshing = false;
			}
			renderList(newsData);
		}

		@Override
		protected void onPreExecute() {
			loading = true;
			if (refreshing) {
				// A refresh restarts paging from the first row and drops every row loaded so far.
				offset = 0;
				allItems.clear();
			}
			newsData.clear();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		app = (ReaderApplication) (getContext()).getApplicationContext();
		// The type chooses the source id: the current district for 5001 and the current city for
		// 5002. Any other type leaves sourceId null and the column unnamed.
		type = bundle.getInt("type");
		column = new Column();
		column.columnStyle = type + "";
		if (5001 == type) {// 拍客
			sourceId = app.currentDistrict;
			column.setColumnName("桁台拍客");
		} else if (5002 == type) {// 新闻爆料
			sourceId = app.currentCity;
			column.setColumnName("新闻爆料");
		}
		context = getActivity();
		activity = getActivity();
		app = (ReaderApplication) activity.getApplication();
		account = app.getAccount();
		// Without a signed-in account, userId stays "0".
		if (account != null) {
			userId = account.getMember().getUid();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news_column_list_fragment,
				container, false);
		initViews(rootView);
		// The first load starts with refreshing false and offset 0, so it appends to the empty
		// allItems.
		new LoadTask().execute();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
