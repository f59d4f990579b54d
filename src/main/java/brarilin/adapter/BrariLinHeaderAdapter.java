/*
 * Feeds a list whose first row is a header view and whose other rows show the entries of items,
 * shifted by one position. The header is rebuilt from headerData and headerColumn on each bind.
 * When tapped, it opens either a news detail screen or a special-topic screen, chosen by
 * headerData's articleType. Item rows bind a name, an optional image, the duty text and a group
 * divider, and open the article screen on tap. setColumn must run before a header tap, because
 * both header open methods call column's getters; setHeaderData triggers a redraw, while setItems
 * does not.
 */
package brarilin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.brariLin.ui.BrariLinArticleActivity;
import com.galvovex.product.widget.BrariLinHeaderView;

import app.account.AppEngine;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.StringUtils2;

import app.tortatia.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.Glide;

/**
 * 政治生活的ListView Adapter
 */
public class BrariLinHeaderAdapter extends BaseAdapter {
	private String logTag = "BrariLinAdapter";
	private ReaderApplication application = null;
	/**
	 * Read only in getView; when true, the photo view is hidden whatever the url or the static
	 * flags say.
	 */
	private boolean hideImages = false;
	private int currentPosition = -1;
	private Context context;
	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	private String lastImageUrl;// 最后一个图片的url
	/**
	 * Taken from the constructor and passed on to the header view and to openArticle's Bundle;
	 * kept apart from column, which comes through setColumn.
	 */
	private int parentColumnId;
	private String parentColumnName;
	private Column column;
	private Column headerColumn;

	/**
	 * Static and shared by all instances, and separate from BrariLinAdapter's flags of the same
	 * names.
	 */
	public static boolean showDefaultImageOnly = false;// 是否只显示默认的默认图片
	public static boolean noImageMode = false;

	private LayoutInflater inflater = null;

	// header data
	private HashMap<String, String> headerData = new HashMap<String, String>();

	public BrariLinHeaderAdapter(Context context, ReaderApplication application, ArrayList<HashMap<String, String>> items, String columnName, int columnId) {
		this.context = context;
		this.activity = (Activity) context;
		this.application = application;
		this.items = items;
		this.parentColumnName = columnName;
		this.parentColumnId = columnId;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Reports the click and a browse task first, then opens NewsDetailActivity. The fileId goes
	 * under both theNewsID and news_id, and the column id under three keys.
	 */
	protected void openNewsDetail(HashMap<String, String> thisMap) {
		EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
		EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), false);

		EventSubmitter.getInstance(application).submitEvent(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "colName"));
		AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
				
		Intent intentMainToNewsDetail = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("columnId", "" + column.getColumnId());
		JsonUtils.getString(thisMap, "extproperty");
		bundle.putInt("theNewsID", JsonUtils.getInt(thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", column.getColumnId());
		bundle.putInt("countPraise", JsonUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", column.getColumnName());
		bundle.putString("fullNodeName", column.getFullNodeName());
		bundle.putInt("news_id", JsonUtils.getInt(thisMap, "fileId"));
		bundle.putInt("column_id", column.getColumnId());
		bundle.putString("leftImageUrl", NewsArticleAdapter.getThumbnailUrl(thisMap));
		bundle.putString("theTitle", JsonUtils.getString(thisMap, "title"));
		intentMainToNewsDetail.putExtras(bundle);
		intentMainToNewsDetail.setClass(context, NewsDetailActivity.class);
		context.startActivity(intentMainToNewsDetail);
	}

	/**
	 * Besides what BrariLinAdapter.openArticle sends, adds parentColumnId and parentColumnName,
	 * and reports the click with the row's id before starting the screen.
	 */
	protected void openArticle(HashMap<String, String> thisMap, String imageUrl) {
		EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
		EventSubmitUtil.getInstance(application).reportArticleClick(JsonUtils.getString(thisMap, "id"), parentColumnName);
		
		Intent intent = new Intent(activity, BrariLinArticleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("brarilinId", JsonUtils.getString(thisMap, "columnID"));
		bundle.putInt("parentColumnId", parentColumnId);
		bundle.putString("parentColumnName", parentColumnName);
		bundle.putSerializable("thisMap", thisMap);
		bundle.putString("imageUrl", imageUrl);
		bundle.putSerializable("column", column);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Opens NewsDetailActivity with detailType set to the literal "specail"; the title goes under
	 * title, theTitle and specailTitle, and the thumbnail under both imageUrl and leftImageUrl.
	 */
	protected void openSpecialNews(HashMap<String, String> thisMap) {
		EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
		AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
				
		Intent newsDetailIntent = new Intent(context, NewsDetailActivity.class);
		Bundle newsDetailBundle = new Bundle();
		newsDetailBundle.putString("title", JsonUtils.getString(thisMap, "title"));
		newsDetailBundle.putString("imageUrl", NewsArticleAdapter.getThumbnailUrl(thisMap));
		newsDetailBundle.putString("fullNodeName", column.getFullNodeName());
		// linkID must be a decimal integer string; otherwise Integer.valueOf throws
		// NumberFormatException and no screen opens.
		newsDetailBundle.putInt("linkID", Integer.valueOf(JsonUtils.getString(thisMap, "linkID")));
		newsDetailBundle.putInt("fileId", JsonUtils.getInt(thisMap, "fileId"));
		newsDetailBundle.putString("theTitle", JsonUtils.getString(thisMap, "title"));
		newsDetailBundle.putString("leftImageUrl", NewsArticleAdapter.getThumbnailUrl(thisMap));
		newsDetailBundle.putString("detailType", "specail");
		newsDetailBundle.putString("specailTitle", JsonUtils.getString(thisMap, "title"));
		newsDetailIntent.putExtras(newsDetailBundle);
		context.startActivity(newsDetailIntent);
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	/**
	 * Only swaps the reference; the list redraws after a later notifyDataSetChanged call, unlike
	 * setHeaderData.
	 */
	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the header is not shown either.
		if (items == null) {
			return 0;
		}

		// One extra row holds the header: three items give a count of 4, and positions 1 to 3 map
		// to items 0 to 2.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int location) {
		// Position 0 has no data item, since header content lives in headerData.
		if (location == 0) {
			return null;
		}

		// position 0 is the header, so list items are shifted by one
		return items.get(location - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ViewTag")
	public View getView(final int pos, View convertView, ViewGroup parent) {
		View contentView = null;
		// Built anew on every call with convertView ignored, so its picture and column always come
		// from the latest headerData and headerColumn.
		if (pos == 0) {// header
			contentView = new BrariLinHeaderView(context, headerData.get("picBig"), application, parentColumnName, parentColumnId, headerColumn);
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only articleType "0" and "3" lead anywhere; any other value makes the tap do
					// nothing.
					if (headerData != null && headerData.size() > 0) {
						String articleType = headerData.get("articleType");
						switch (articleType) {
							// 普通
							case "0":
								openNewsDetail(headerData);
								break;
							// 专题
							case "3":
								openSpecialNews(headerData);
								break;
						}
					}
				}
			});

		} else {// content
			final ItemViewHolder cell;
			// The holder is stored under the key R.layout.brarilin_list. A recycled header view
			// has no such tag, so the instanceof check sends it to a fresh inflate instead of
			// reusing it as an item row.
			if (convertView != null && convertView.getTag(R.layout.brarilin_list) instanceof ItemViewHolder) {
				Log.i("AAA", "AAA-mytopic-getView-2:" );
				cell = (ItemViewHolder) convertView.getTag(R.layout.brarilin_list);
			} else {// 没有缓存
				convertView = inflater.inflate(R.layout.brarilin_list, parent, false);
				cell = new ItemViewHolder();
				cell.groupDivider = (ImageView) convertView.findViewById(R.id.pslist_group_divider);
				cell.photo = (ImageView) convertView.findViewById(R.id.pslist_photo);
				cell.username = (TextView) convertView.findViewById(R.id.pslist_username);
				cell.info = (TextView) convertView.findViewById(R.id.pslist_info);
				cell.text = (TextView) convertView.findViewById(R.id.pslist_text);
				convertView.setTag(R.layout.brarilin_list, cell);
			}


			// Shifts back by one for the header: pos 1 binds items.get(0).
			final HashMap<String, String> item = items.get(pos - 1);
			Log.i(logTag, "BrariLinAdapter===thisMap===" + item.toString());

			String usernameStr = JsonUtils.getString(item, "name");
			cell.username.setText(usernameStr);

			final String url = JsonUtils.getString(item, "url");
			int groupIdInt = JsonUtils.getInt(item, "groupID");
			Log.i(logTag, logTag + "getView===groupIdInt==0==" + groupIdInt);
			// A divider shows for a groupID of 1000 or more, except on the final row. With 3
			// items, getCount() is 4, so pos 3 never gets one.
			if ((groupIdInt >= 1000) && (pos < getCount()-1)) {
				cell.groupDivider.setVisibility(View.VISIBLE);
			} else {
				cell.groupDivider.setVisibility(View.GONE);
			}
			/**************** 是否显示图片（章节无图模式的判断） ****************/
			if (hideImages) {// 显示无图
				cell.photo.setVisibility(View.GONE);
			} else {// 显示有图
				if (!StringUtils2.isEmpty(url)) {
					String imageUrl = "" + (url);
					cell.photo.setVisibility(View.VISIBLE);
					// noImageMode false loads the url; noImageMode true shows only the placeholder
					// when showDefaultImageOnly is set, and otherwise still loads the url.
					if (!noImageMode) {
						if (!StringUtils2.isEmpty(imageUrl)) {
							lastImageUrl = imageUrl;
							Log.i(logTag, "TYPE_12===imageUrl===" + imageUrl);
							Glide.with(activity).load(imageUrl).centerCrop()
					                .crossFade()
					                .placeholder(R.drawable.images_album_default_ps_leader1)
							        .into(cell.photo);
						}
					} else {
						if (showDefaultImageOnly) {
							cell.photo.setImageResource(R.drawable.images_album_default_ps_leader1);
						} else {
							if (!StringUtils2.isEmpty(imageUrl)) {
								lastImageUrl = imageUrl;
								Glide.with(activity).load(imageUrl).centerCrop()
						                .crossFade()
						                .placeholder(R.drawable.images_album_default_ps_leader1)
						                .into(cell.photo);
							}
						}
					}
				} else {
					// The placeholder is set explicitly, so a recycled row does not keep the prior
					// row's picture.
					cell.photo.setImageResource(R.drawable.images_album_default_ps_leader1);
				}
			}

			String duty = JsonUtils.getString(item, "duty");
			if (!StringUtils2.isEmpty(duty)) {
				cell.info.setText(duty);
			} else {
				// Cleared so recycled rows do not keep older duty text.
				cell.info.setText("");
			}

			// Registered again on every bind, capturing this row's item and url.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openArticle(item, url);
				}
			});
			contentView = convertView;
		}

		return contentView;

	}

	/**
	 * Replaces the map and notifies, so position 0 is rebuilt with the new picBig and the next
	 * header tap reads the new map.
	 */
	public void setHeaderData(HashMap<String, String> thisHeaderdata) {
		this.headerData = thisHeaderdata;
		notifyDataSetChanged();
	}

	/**
	 * Read only when the header view is built, so a new value shows after the next bind of
	 * position 0.
	 */
	public void setHeaderColumn(Column headerColumn) {
		this.headerColumn = headerColumn;
	}

	/**
	 * Kept on each item row as a tag under the key R.layout.brarilin_list.
	 */
	public class ItemViewHolder {
		public TextView username;
		public ImageView photo;
		public TextView text;
		public TextView info;
		public ImageView groupDivider;
	}
}
