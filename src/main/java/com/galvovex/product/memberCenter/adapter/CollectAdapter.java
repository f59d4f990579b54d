/*
 * Fills rows that show a title and an optional icon from a list of collected items, each a string
 * map. getView reuses a row whose tag holds a ViewHolder, or else inflates one and stores the
 * holder as its tag. It then reads the keys theTitle and theIcon from the map at that position.
 * Icon loading goes through Glide and depends on two flags of the application's database helper.
 */
package com.galvovex.product.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.view.SelfadaptionImageView;

import com.bumptech.glide.Glide;
import app.tortatia.JsonUtils;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Context appContext;
	private Activity activity;
	private String logTag = "CollectAdapterV1";

	/**
	 * Glide requests use the application context, so they follow the application's lifecycle
	 * rather than the activity's. The activity is used only to inflate rows.
	 */
	public CollectAdapter( Activity mainActivity,
			 ArrayList<HashMap<String, String>> list) {
		this.activity = mainActivity;
		this.appContext = mainActivity.getApplicationContext();
		items = list;
	}

	/**
	 * Only swaps the list reference; the ListView redraws after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setItems(ArrayList<HashMap<String, String>> list){
		this.items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.mycollent_listview_item, parent,false);

			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final HashMap<String, String> newsItem = items.get(position);

		//标题
		String theTitle = JsonUtils.getString(newsItem, "theTitle");
		// A blank or whitespace-only title leaves the text view as it was.
		if (!StringUtils2.isEmpty(theTitle.trim())) {
			viewHolder.tvMycollentItemTitle.setText(theTitle);
		}
		//图片
		String theIcon = JsonUtils.getString(newsItem, "theIcon");
		if (!StringUtils2.isEmpty(theIcon)) {
			// a recycled row may have had its image hidden
			viewHolder.imgMycollentItemIcon.setVisibility(View.VISIBLE);

			// In offline mode an image is loaded only when image display is on; otherwise the view
			// stays visible and is cleared.
			if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {//开启离线模式
				if (ReaderApplication.getInstance().databaseHelper.onWifi) {
					Glide.with(appContext).load(theIcon).centerCrop().fitCenter().into(viewHolder.imgMycollentItemIcon);
				} else {
					// Cancels any load still pending on this reused view and removes its drawable,
					// so the view does not keep showing the previous row's image.
					Glide.clear(viewHolder.imgMycollentItemIcon);
					viewHolder.imgMycollentItemIcon.setImageDrawable(null);
				}
			} else {
				Glide.with(appContext).load(theIcon).centerCrop().fitCenter().into(viewHolder.imgMycollentItemIcon);
			}
		} else {
			Log.i(logTag, "稿件中没有图片");
			//这里要隐藏掉图片
			viewHolder.imgMycollentItemIcon.setVisibility(View.GONE);
		}


		return convertView;
	}

	public class ViewHolder {

		@Bind(R.id.tv_mycollent_item_title)
		TextView tvMycollentItemTitle;
		@Bind(R.id.img_mycollent_item_icon)
		SelfadaptionImageView imgMycollentItemIcon;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
