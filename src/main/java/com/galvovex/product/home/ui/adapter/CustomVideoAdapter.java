/*
 * Shows a list of VideoBean items in a RecyclerView, where each cell has a cover image and a title
 * and opens a video detail screen when tapped. The caller must set the item layout with
 * setLayoutId before any cells are created. onCreateViewHolder inflates that one layout for every
 * view type, and onBindViewHolder checks it again to choose the click behaviour. Each cell is a
 * ColumnViewHolder whose fields are filled by its generated ViewBinder. The click handlers read
 * dataMaps at the same position as videos, so the two lists must stay index-aligned.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.VideoBean;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.VerticalDetailVideoActivity;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import app.account.AppEngine;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ItemActionListener;
import app.util2.ReadRecordUtil;
import app.util2.StringUtils2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomVideoAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Activity activity;
	private Context context;
	private ReaderApplication application;
	/**
	 * Replaced by the list passed to the constructor, which is shared with the caller rather than
	 * copied; a null list makes getItemCount return 0.
	 */
	ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
	private LayoutInflater inflater;
	/**
	 * Scratch field reused by every bind; it is reset to null at the start of each non-null bind
	 * so that one item's URL cannot carry over to the next.
	 */
	private String imageUrl;
	private final int fixedType = 201;
	private String fullNodeName;
	private ItemActionListener callback;
	private boolean flagF;
	private boolean flagI;
	/**
	 * Chooses the cover aspect ratio: 0 gives 1.75, 1 gives 0.933, and any other value leaves the
	 * ratio the image view already has.
	 */
	private int ratioType;
	/**
	 * Read-record maps, one per video at the same index; the click handlers pass
	 * dataMaps.get(position) to ReadRecordUtil.saveReadRecordFromMap.
	 */
	private ArrayList<HashMap<String, String>> dataMaps;

	public CustomVideoAdapter(Activity activity, Context context,
                              ReaderApplication application, ArrayList<HashMap<String, String>> dataMaps,
                              ArrayList<VideoBean> videos, ItemActionListener callback, boolean flagF, String fullNodeName, boolean flagI,
                              int ratioType) {
		this.activity = activity;
		this.context = context;
		this.application = application;
		this.videos = videos;
		this.inflater = LayoutInflater.from(context);
		this.callback = callback;
		this.flagF = flagF;
		this.flagI = flagI;
		this.fullNodeName = fullNodeName;
		this.ratioType = ratioType;
		this.dataMaps = dataMaps;
	}

	@Override
	public int getItemCount() {
		return videos == null ? 0 : videos.size();
	}

	/**
	 * Layout resource used for every cell; it starts at 0 and must be set through setLayoutId
	 * before the first cell is created.
	 */
	private int layoutId;

	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public ColumnViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypde) {
		// The view type is ignored; every cell is inflated from the single layout held in
		// layoutId.
		return new ColumnViewHolder(inflater.inflate(this.getLayoutId(), viewGroup, false));
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ColumnViewHolder colviewHolder = (ColumnViewHolder) holder;
		// Positions past the end of videos are left unbound.
		if (position < videos.size()) {
			// A bound cell always shows the item layout and hides the show-more label.
			colviewHolder.allLookItemLayout.setVisibility(View.VISIBLE);
			colviewHolder.showMore.setVisibility(View.GONE);
			final VideoBean video = videos.get(position);
			if (video != null) {
				// The cast assumes the layout declares video_back_img as a
				// SelfadaptionRoundImageView.
				if (ratioType == 0) {
					((SelfadaptionRoundImageView) colviewHolder.videoBackImg).setRatio(1.750f);
				} else if (ratioType == 1) {//1代表传递的参数是1:0.933
					((SelfadaptionRoundImageView) colviewHolder.videoBackImg).setRatio(0.933f);
				}
				// Picks the first non-empty URL among the big, middle and small pictures. For
				// example, an empty big URL and a middle URL of x.jpg give x.jpg, which then
				// becomes x.jpg.2. If all three are empty, no suffix is added and Glide shows
				// default_image.
				imageUrl = null;
				if (StringUtils2.isEmpty(imageUrl)) {
					imageUrl = video.getPicBig();
				}
				if (StringUtils2.isEmpty(imageUrl)) {
					imageUrl = video.getPicMiddle();
				}
				if (StringUtils2.isEmpty(imageUrl)) {
					imageUrl = video.getPicSmall();
				}
				if (!StringUtils2.isEmpty(imageUrl)) {
					imageUrl = imageUrl + ".2";
				}
				// Caches the source data on disk, and uses default_image both while loading and
				// when loading fails.
				Glide.with(context).load(imageUrl)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.default_image)
						.error(R.drawable.default_image)
						.into(colviewHolder.videoBackImg);

				//添加视频标题
				if (video.getTitle() != null) {
					colviewHolder.videoName.setText(video.getTitle());
				}
				// The layout decides where a tap goes: custom_video_item opens
				// DetailVideoActivity, and any other layout opens VerticalDetailVideoActivity.
				if(getLayoutId() == R.layout.custom_video_item){
					// The listener captures this bind's position and video, so it is replaced each
					// time the holder is rebound to another item. The read record it saves is
					// dataMaps at that position.
					colviewHolder.allLookItemLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 保存数据被点击
							ReadRecordUtil.saveReadRecordFromMap(dataMaps.get(position));

							// 上报热点数据
							EventSubmitUtil.baseUrl = video.getContentUrl();
							EventSubmitUtil
									.getInstance(application)
									.reportArticleClickDetail("" + video.getFileId(),
											video.getColumnCasName(), flagI);
							//提交事件 event
							AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// Same big, middle, small fallback as the cover, but without the .2
							// suffix; the result is sent as both imageUrl and leftImageUrl.
							String imgUrl = null;
							if (StringUtils2.isEmpty(imgUrl)) {
								imgUrl = video.getPicBig();
							}
							if (StringUtils2.isEmpty(imgUrl)) {
								imgUrl = video.getPicMiddle();
							}
							if (StringUtils2.isEmpty(imgUrl)) {
								imgUrl = video.getPicSmall();
							}
							bundle.putString("imageUrl", imgUrl);
							// The column id is sent twice, as a string under columnId and as an
							// int under column_id; the file id is sent under both theNewsID and
							// news_id.
							bundle.putString("columnId", "" + video.getColID());
							bundle.putInt("theNewsID", video.getFileId());
							bundle.putInt("countPraise", video.getCountPraise());
							bundle.putString("fullNodeName", fullNodeName);
							bundle.putInt("news_id", video.getFileId());
							bundle.putInt("column_id", video.getColID());
							bundle.putString("leftImageUrl", imgUrl);
							// Only this branch marks the detail type as video.
							bundle.putString("detailType", "video");
							intent.putExtras(bundle);
							// The detail screen is started from the adapter's Activity, not from
							// context.
							intent.setClass(activity, DetailVideoActivity.class);
							activity.startActivity(intent);
						}
					});
				}else {
					colviewHolder.allLookItemLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 保存数据被点击
							ReadRecordUtil.saveReadRecordFromMap(dataMaps.get(position));

							// 上报热点数据
							EventSubmitUtil.baseUrl = video.getContentUrl();
							// This branch also submits an EventSubmitter event with the file id
							// and fullNodeName before the browse task is submitted.
							EventSubmitUtil
									.getInstance(application)
									.reportArticleClickDetail("" + video.getFileId(),
											video.getColumnCasName(), flagI);
							//提交事件 event
							EventSubmitter.getInstance(application).submitEvent("" + video.getFileId(), fullNodeName);
							AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							String imgUrl = null;
							if (StringUtils2.isEmpty(imgUrl)) {
								imgUrl = video.getPicBig();
							}
							if (StringUtils2.isEmpty(imgUrl)) {
								imgUrl = video.getPicMiddle();
							}
							if (StringUtils2.isEmpty(imgUrl)) {
								imgUrl = video.getPicSmall();
							}
							bundle.putString("imageUrl", imgUrl);
							bundle.putString("columnId", "" + video.getColID());
							bundle.putInt("theNewsID", video.getFileId());
							bundle.putInt("countPraise", video.getCountPraise());
							bundle.putString("fullNodeName", fullNodeName);
							bundle.putInt("news_id", video.getFileId());
							bundle.putInt("column_id", video.getColID());
							bundle.putString("leftImageUrl", imgUrl);
							intent.putExtras(bundle);
							// No detailType extra is added for the vertical detail screen.
							intent.setClass(activity, VerticalDetailVideoActivity.class);
							activity.startActivity(intent);
						}
					});
				}


			} else {
				// For a null item, loading a null model makes Glide show default_image,
				// center-cropped.
				Glide.with(context).load((String) null)
						.placeholder(R.drawable.default_image)
						.error(R.drawable.default_image)
						.centerCrop()
						.into(colviewHolder.videoBackImg);
			}

		}
	}

	/**
	 * Cell holder whose five view fields are assigned by ButterKnife.bind in the constructor, so
	 * they can be used as soon as onCreateViewHolder returns.
	 */
	static class ColumnViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.video_back_img)
		ImageView videoBackImg;
		@Bind(R.id.video_play_img)
		ImageView videoPlayImg;
		@Bind(R.id.video_name)
		TypefaceTextViewInCircle videoName;
		@Bind(R.id.all_look_item_layout)
		RelativeLayout allLookItemLayout;
		@Bind(R.id.show_more)
		TextView showMore;

		ColumnViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
