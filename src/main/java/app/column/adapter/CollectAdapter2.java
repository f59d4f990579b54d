/*
 * Shows saved entries, each a string map, in a ListView, with listType choosing how rows are
 * filled. Type "5" shows title and date; types "6" and "9" also show a tag when isAnswered matches
 * the fixed answered label. Rows reuse inflated views through an ItemHolder kept in the view tag.
 * Tapping a row opens NewsDetailActivity only for types "8" and "9", passing the entry's fileId
 * and a Column carrying columnStyle.
 */
package app.column.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.tortatia.JsonUtils;
import app.util3.DateUtils;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.NewsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectAdapter2 extends BaseAdapter {
	/**
	 * Held by reference; setItems swaps it without notifying, so the caller must call
	 * notifyDataSetChanged.
	 */
	private List<HashMap<String, String>> items = null;
	private Activity activity;
	private Context context;
	private ReaderApplication app;
	private String logTag = "CollectAdapterV2";
	private String listType ;
	public int fontStyle;
	private SharedPreferences preferences;
	private boolean selectable = false;
	private final int columnStyle;
	private AlertDialog.Builder dialogBuilder;
	
	public CollectAdapter2(Activity activity, List<HashMap<String, String>> items,String listType,int columnStyle) {
		super();
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.items = items;
		this.listType = listType;
		this.columnStyle = columnStyle;

		preferences = activity.getSharedPreferences("fontSytleMsg", 0);
		// Read once at construction, 0 when the preference is missing.
		fontStyle = preferences.getInt("fontSytle", 0);

		app = (ReaderApplication) this.activity.getApplication();

		dialogBuilder = new AlertDialog.Builder(activity);

	}
	
	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns the position itself, not the map.
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup parent) {
		int size = items.size();
		final HashMap<String, String> map = items.get(pos);
		Log.i(logTag, "收藏中位置为" + pos + "的map===" + map);

		ItemHolder holder = null;
		View view = null;
		// A new view gets an ItemHolder in its tag, and a recycled one reuses it.
		if (convertview == null) {
			view = activity.getLayoutInflater().inflate(R.layout.adapter_item_collect, parent, false);
			holder = new ItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertview;
			holder = (ItemHolder) view.getTag();
		}
		// 获取所有的Label
		TextView titleView = holder.getTitleView();
		TextView timeView = holder.getTimeView();
		TextView flagView = holder.getFlagView();

		// Only types "5", "6" and "9" fill the row; each reads title and publishtime from the map.
		if (!StringUtils.isBlank(listType) && listType.equals("5")) {
			String title = JsonUtils.getString(map, "title");
			// publishtime is parsed and reformatted by DateUtils; a blank title or time leaves the
			// view's previous text.
			String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, JsonUtils.getString(map, "publishtime")));
			if (titleView != null && !StringUtils.isBlank(title))
				titleView.setText(title);
			if (timeView != null && !StringUtils.isBlank(time))
				timeView.setText(time);
			flagView.setVisibility(View.INVISIBLE);
		} else if (!StringUtils.isBlank(listType) && listType.equals("6")) {
			String title = JsonUtils.getString(map, "title");
			String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, JsonUtils.getString(map, "publishtime")));
			String iscomment = JsonUtils.getString(map, "isAnswered");
			if (titleView != null && !StringUtils.isBlank(title))
				titleView.setText(title);
			if (timeView != null && !StringUtils.isBlank(time))
				timeView.setText(time);
			// The tag shows only when isAnswered equals the label; type 6 hides it with INVISIBLE,
			// keeping its space, while type 9 uses GONE.
			if (flagView != null && "已回答".equals(iscomment)) {
				flagView.setText(iscomment);
				flagView.setVisibility(View.VISIBLE);
				flagView.setTextColor(activity.getResources().getColor(R.color.gray));
				flagView.setBackgroundResource(R.drawable.item_tag_bg_gray);
			} else
				flagView.setVisibility(View.INVISIBLE);
		} else if (!StringUtils.isBlank(listType) && listType.equals("9")) {
			String title = JsonUtils.getString(map, "title");
			String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, JsonUtils.getString(map, "publishtime")));
			String iscomment = JsonUtils.getString(map, "isAnswered");
			if (titleView != null && !StringUtils.isBlank(title))
				titleView.setText(title);
			if (timeView != null && !StringUtils.isBlank(time))
				timeView.setText(time);
			if (flagView != null && "已回答".equals(iscomment)) {
				flagView.setText(iscomment);
				flagView.setVisibility(View.VISIBLE);
				flagView.setTextColor(activity.getResources().getColor(R.color.gray));
				flagView.setBackgroundResource(R.drawable.item_tag_bg_gray);
			} else
				flagView.setVisibility(View.GONE);
		}
		Log.d(logTag, map.toString());
		// 给整个Item添加事件
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String articleType = JsonUtils.getString(map, "articleType");
				// Only types "8" and "9" navigate; taps on other types do nothing.
				if("8".equals(listType)||"9".equals(listType)){
						//跳转到详情页面
						Intent intent = new Intent();
			
						Bundle bundle = new Bundle();
						
						Column column = new Column();
						column.setColumnStyle(columnStyle+"");
						
						bundle.putSerializable("column", column);
						bundle.putInt("totalCounter", items.size());
						// fileId goes under both theNewsID and news_id; totalCounter is the whole
						// list's size.
						bundle.putInt("theNewsID", JsonUtils.getInt(map, "fileId"));
						bundle.putInt("countPraise", 0);
						bundle.putString("thisParentColumnName", "");
						bundle.putString("fullNodeName", "");
						
						bundle.putInt("news_id", JsonUtils.getInt(map, "fileId"));
			
						intent.putExtras(bundle);
						intent.setClass(activity, NewsDetailActivity.class);
						activity.startActivity(intent);
				}
			}
		});
		return view;
	}
	
	
	
	/**
	 * Finds each TextView on first request and caches it, so recycled rows skip findViewById.
	 */
	private class ItemHolder {
		private View itemView;

		// 初始化所有需要用到的view
		private TextView titleView = null;

		private TextView timeView = null;

		private TextView flagView = null;
		
		public ItemHolder(View view) {
			this.itemView = view;
		}

		public TextView getFlagView() {
			if (flagView == null)
				flagView = (TextView) itemView.findViewById(R.id.collect_adapter_flag);
			return flagView;
		}
		public TextView getTimeView() {
			if (timeView == null)
				timeView = (TextView) itemView.findViewById(R.id.collect_adapter_time);
			return timeView;
		}

		public TextView getTitleView() {
			if (titleView == null)
				titleView = (TextView) itemView.findViewById(R.id.collect_adapter_item_title);
			return titleView;
		}

	}
}
