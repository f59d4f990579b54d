/*
 * Supplies list rows for a flat list of string maps, one row per map in list order, and sends a
 * tap to the article screen. getView reuses each inflated row through a ViewHolder stored as the
 * view's tag. It fills the name, the image and the duty text from the row's map. The click
 * listener hands that same map and its url to openArticle, which packs them with column into a
 * Bundle for BrariLinArticleActivity.
 */
package brarilin.adapter;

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

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.brariLin.ui.BrariLinArticleActivity;

import app.util2.StringUtils2;

import app.tortatia.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.Glide;

/**
 * Binds each row of items to the brarilin_list layout. Tapping a row opens
 * BrariLinArticleActivity with that row's map.
 */
public class BrariLinAdapter extends BaseAdapter {
	private String logTag = "BrariLinAdapter";
	private ArrayList<HashMap<String, String>> items;
	private ReaderApplication application = null;
	private Context context;
	private Activity activity;
	/**
	 * Overwritten by every row whose image load starts, so it holds the url of the most recently
	 * bound image, not the url of the last list item.
	 */
	private String lastImageUrl;// 最后一个图片的url
	private Column column;

	/**
	 * Static, so both flags apply to every instance at once, and getView reads them on each bind;
	 * noImageMode false always loads the url, while noImageMode true lets showDefaultImageOnly
	 * choose between the placeholder and a normal load.
	 */
	public static boolean showDefaultImageOnly = false;// 是否只显示默认的默认图片
	public static boolean noImageMode = false;

	/**
	 * context must be an Activity, because it is cast here and later used to start the article
	 * screen and as Glide's lifecycle owner; any other Context throws ClassCastException at
	 * construction.
	 */
	public BrariLinAdapter(Context context, ReaderApplication application, ArrayList<HashMap<String, String>> items) {
		this.context = context;
		this.activity = (Activity) context;
		this.application = application;
		this.items = items;
	}

	/**
	 * Sends the row's columnID as brarilinId, together with the whole row map as a Serializable,
	 * its image url and the column field.
	 */
	protected void openArticle(HashMap<String, String> thisMap, String imageUrl) {
		Intent intent = new Intent(activity, BrariLinArticleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("brarilinId", JsonUtils.getString(thisMap, "columnID"));
		bundle.putSerializable("thisMap", thisMap);
		bundle.putString("imageUrl", imageUrl);
		bundle.putSerializable("column", column);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids do not follow an entry when items change order.
		return position;
	}

	private class ViewHolder {
		TextView username;
		ImageView photo;
		ImageView groupDivider;
		TextView info;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built once per inflated row and kept as its tag, so recycled rows skip the
		// findViewById lookups.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.brarilin_list, parent, false);
			holder.photo = (ImageView)convertView.findViewById(R.id.pslist_photo);
			holder.username = (TextView)convertView.findViewById(R.id.pslist_username);
			holder.info = (TextView)convertView.findViewById(R.id.pslist_info);
			holder.groupDivider = (ImageView)convertView.findViewById(R.id.pslist_group_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Hidden on every bind, recycled rows included, so this list never shows group dividers.
		holder.groupDivider.setVisibility(View.GONE);

		final HashMap<String, String> item = items.get(position);

		String usernameStr = JsonUtils.getString(item, "name");
		holder.username.setText(usernameStr);

		final String url = JsonUtils.getString(item, "url");
		if (!StringUtils2.isEmpty(url)) {
			String imageUrl = "" + (url);
			holder.photo.setVisibility(View.VISIBLE);
			// Example: noImageMode false makes Glide load the url; noImageMode true with
			// showDefaultImageOnly true shows the placeholder with no network load; noImageMode
			// true with showDefaultImageOnly false still loads the url.
			if (!noImageMode) {
				if (!StringUtils2.isEmpty(imageUrl)) {
					lastImageUrl = imageUrl;
					Log.i(logTag, "TYPE_12===imageUrl===" + imageUrl);
					Glide.with(activity).load(imageUrl).centerCrop().crossFade()
			                .placeholder(R.drawable.images_album_default_ps_leader1)
			                .crossFade()
					        .into(holder.photo);
				}
			} else {
				if (showDefaultImageOnly) {
					holder.photo.setImageResource(R.drawable.images_album_default_ps_leader1);
				} else {
					if (!StringUtils2.isEmpty(imageUrl)) {
						lastImageUrl = imageUrl;
						Glide.with(activity).load(imageUrl).centerCrop()
				                .placeholder(R.drawable.images_album_default_ps_leader1)
				                .crossFade()
						        .into(holder.photo);
					}
				}
			}
		} else {
			// Rows without a url get the placeholder set explicitly, so a recycled row never keeps
			// the previous row's picture.
			holder.photo.setImageResource(R.drawable.images_album_default_ps_leader1);
		}

		String duty = JsonUtils.getString(item, "duty");
		if (!StringUtils2.isEmpty(duty)) {
			holder.info.setText(duty);
		} else {
			// Cleared rather than left alone, so a recycled row shows no stale duty text.
			holder.info.setText("");
		}

		// Replaced on every bind and captures this row's final item and url, so a tap on a
		// recycled row opens the entry now shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openArticle(item, url);
			}
		});
		return convertView;
	}
}
