/*
 * Renders a list of entries, each given as a map of strings, into rows of the dynamiclist_normal
 * layout, and wires each row's like, comment, share and tap actions. Callers supply the rows
 * through setDataList and an author name and avatar through setUserInfo; the same name and avatar
 * are shown on every row. getView reuses row views through a DynamicViewHolder stored as the
 * view's tag and resets the optional media areas. It then shows a single picture, a three-column
 * grid or no picture, according to picCount. Taps lead to openNewsDetail, ImageViewActivity,
 * setPraise or shareNews, which call PraiseStore, ArticleApi, EventSubmitUtil and ShareHelper.
 */
package com.galvovex.product.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.obraren.LiveGridImageAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TypefaceTextView;

import app.account.AppEngine;
import app.reader.ArticleApi;
import app.reader.PraiseStore;
import app.data.ResultCallback;
import app.util2.EventSubmitUtil;
import app.util2.ShareHelper;
import app.util2.ToastUtils;
import app.util3.DateUtils;
import app.permission.ClickFilter;

import com.bumptech.glide.Glide;

import app.tortatia.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SMDynamicListAdapter extends BaseAdapter {
	private ReaderApplication app;
	private Column column;
	final int TYPE_NORMAL = 0;  
	final int TYPE_ONE_PIC = 1;  
	final int TYPE_GRID_PIC = 2;
	private String userId = "-1";
	private String userName = "";
	private String userHeaderUrl = "";
	/**
	 * Each map holds one entry's string fields, such as fileId, content, picCount, pic0 to picN-1,
	 * videoUrl, countPraise and countDiscuss. setPraise writes countPraise back into these same
	 * maps, and getView reads it from them on later binds.
	 */
	private ArrayList<HashMap<String, String>> dataList;

	private Context context;

	/**
	 * These three fields are shared by all rows. getView overwrites them for every row it binds,
	 * and setPraise overwrites isPraised on success, so they hold the values of whichever row was
	 * handled last.
	 */
	private int praiseCount = 0;//点赞数量
	private int commentCount = 0;//评论数量
	private boolean isPraised = false;//是否点过赞

	public SMDynamicListAdapter(Context context, ReaderApplication app, Column column) {
		this.context = context;
		this.app = app;
		this.column = column;
	}

	/** 获取所有图片 */
	private ArrayList<String> getPicUrls(HashMap<String, String> item) {
		// Reads picCount as a decimal integer, treating blank as 0, and collects pic0 through
		// pic(picCount-1), skipping blank ones. For example, picCount "3" with pic1 blank yields
		// [pic0, pic2]. A null item gives an empty list, and a non-integer picCount makes
		// Integer.valueOf throw NumberFormatException.
		ArrayList<String> urls=new ArrayList<>();
		if(item!=null) {
			String picCountStr=JsonUtils.getString(item, "picCount");
			int picCount=0;
			if(!StringUtils.isBlank(picCountStr)) {
				picCount=Integer.valueOf(picCountStr);
			}
			for(int i=0;i<picCount;i++) {
				String url=JsonUtils.getString(item, "pic" + i);
				if(!StringUtils.isBlank(url)) {
					urls.add(url);
				}
			}
		}
		return urls;
	}

	protected void openNewsDetail(HashMap<String, String> item, String leftImageUrl) {
		// The click report and the browse-news task submission both happen on every call, before
		// any extras are built.
		EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"),
				false);
		TaskSubmitUtil taskSubmitUtil= AppEngine.INSTANCE.getTaskSubmitUtil();
		taskSubmitUtil.submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", leftImageUrl);
		bundle.putString("columnId", "");
		JsonUtils.getString(item, "extproperty");
		// totalCounter is the size of the whole list, so dataList must be set. fileId is read as
		// an int and stored under both theNewsID and news_id, while both column ids are fixed at
		// -1.
		bundle.putInt("totalCounter", dataList.size());
		bundle.putInt("theNewsID", JsonUtils.getInt(item, "fileId"));
		bundle.putInt("thisParentColumnId", -1);
		bundle.putInt("countPraise", JsonUtils.getInt(item, "countPraise"));
		bundle.putString("thisParentColumnName", "");
		bundle.putString("fullNodeName", "");
		bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
		bundle.putInt("column_id",-1);
		bundle.putString("leftImageUrl", leftImageUrl);
		bundle.putString("theTitle", JsonUtils.getString(item, "title"));
		// The column given to the constructor is passed on as a Serializable, alongside
		// dynamicArticle true and scribeArticle false.
		bundle.putSerializable("column", column);
		bundle.putBoolean("scribeArticle", false);
		bundle.putBoolean("dynamicArticle", true);
		intent.putExtras(bundle);
		intent.setClass(context, NewsDetailActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Only the true branch contacts the server: it posts a praise event for fileId under the
	 * logged-in user's id, or "0" when there is no account. The false branch, which the cancel
	 * icon uses, only shows a toast saying the entry has already been liked.
	 */
	public void setPraise(boolean isPraiseState, final HashMap<String, String> item, final TypefaceTextView priseNumView, final ImageView priseView, final ImageView canclePriseView) {
		if (isPraiseState) {
			Account account = ReaderApplication.getInstance().getAccount();
			String userId = account != null ? account.getMember().getUserid() : "0";
			ArticleApi.getInstance().postEventQuiet(userId, "" + JsonUtils.getString(item, "fileId"), 0, isPraiseState, new ResultCallback<String>() {
				@Override
				public void onSuccess(String data) {
					// A response counts as success only if its body is exactly "true". Any other
					// body, or null, shows the same failure toast as onFailure.
					if (data != null && data.equals("true")) {
						// The icon state follows the value PraiseStore.addPrise returns, while the
						// count below is increased whenever the server answers "true".
						isPraised = PraiseStore.getInstance().addPrise("" + JsonUtils.getString(item, "fileId"));
						ToastUtils.showShortToast(context, context.getResources().getString(R.string.prise_sucess));
						if (isPraised) {
							priseView.setVisibility(View.GONE);
							canclePriseView.setVisibility(View.VISIBLE);
						} else {
							priseView.setVisibility(View.VISIBLE);
							canclePriseView.setVisibility(View.GONE);
						}
						// The increment is written back into the entry map, so later binds of this
						// row, which read countPraise in getView, keep showing it; for example,
						// "5" becomes "6".
						item.put("countPraise", "" + (JsonUtils.getInt(item, "countPraise") + 1));
						priseNumView.setText("" + item.get("countPraise"));

					} else {
						ToastUtils.showShortToast(context, context.getResources().getString(R.string.prise_failed));
					}
				}

				@Override
				public void onFailure(String msg) {
					ToastUtils.showShortToast(context, context.getResources().getString(R.string.prise_failed));
				}

				@Override
				public void onStart() {

				}
			});
		} else {
			ToastUtils.showShortToast(context, "您已经点过赞了");
		}

	}

	@Override
	public int getCount() {
		// Returns zero while no list is set, so getView and getItem never run against a null
		// dataList.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same entry can get a different id after setDataList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DynamicViewHolder holder;
		// A view without a tag is inflated fresh and given a new holder. Otherwise the holder from
		// the tag is reused, which avoids repeating the view lookups.
		if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.dynamiclist_normal, null);
			holder = new DynamicViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (DynamicViewHolder)convertView.getTag();
		}
		final HashMap<String,String> item =dataList.get(position);
		// A null entry returns the view untouched, so a recycled view keeps the previous entry's
		// data and listeners.
		if(item!=null){
			// A blank name or avatar URL skips the update, leaving whatever the layout or a
			// recycled row already shows.
			if(!StringUtils.isBlank(userName)){
				holder.userName.setText(userName);
			}
			if(!StringUtils.isBlank(userHeaderUrl)) {
				Glide.with(context).load(userHeaderUrl).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.nflogo).into(holder.userHeaderView);
			}
			String time= JsonUtils.getString(item, "publishtime");
			long millis=DateUtils.parseToMillis(null, time);
			holder.timeView.setText(DateUtils.formatShortDate(millis));

			String content=JsonUtils.getString(item, "content");
			// Blank content hides the text view, so rows without text take no space for it.
			if(holder.contentView!=null&&!StringUtils.isBlank(content)) {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(content);
			}else if(holder.contentView!=null){
				holder.contentView.setVisibility(View.GONE);
			}

			// The icons come from PraiseStore, the local record of liked fileIds, rather than from
			// the entry's own fields.
			isPraised = PraiseStore.getInstance().isPrised("" + JsonUtils.getString(item, "fileId"));
			if (isPraised) {
				holder.prise.setVisibility(View.GONE);
				holder.canclePrise.setVisibility(View.VISIBLE);

			} else {
				holder.prise.setVisibility(View.VISIBLE);
				holder.canclePrise.setVisibility(View.GONE);
			}
			praiseCount = JsonUtils.getInt(item, "countPraise");//点赞数量
			holder.priseNum.setText("" + praiseCount);
			commentCount = JsonUtils.getInt(item, "countDiscuss");//评论数量
			holder.commentNum.setText("" + commentCount);

			// All optional media areas are reset first because a recycled view keeps the
			// visibility set for its previous entry. Each row then turns on only the areas it
			// needs.
			holder.layout.setVisibility(View.VISIBLE);
			holder.videoLayout.setVisibility(View.GONE);
			holder.onlyPicView.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			String content_type=JsonUtils.getString(item, "videoUrl");
			// Any non-blank videoUrl shows the video frame. The picture handling below runs
			// independently, so one entry can show both.
			if(!StringUtils.isBlank(content_type)) {
				holder.videoLayout.setVisibility(View.VISIBLE);
			}
			String picCountStr=JsonUtils.getString(item, "picCount");
			int picCount=0;
			if(!StringUtils.isBlank(picCountStr)) {
				picCount=Integer.valueOf(picCountStr);
			}
			// picCount chooses the layout: 1 shows pic0 in the single image view, more than 1
			// shows the non-blank picN URLs in a three-column grid, and 0 or blank shows no
			// picture. For example, picCount "4" builds a grid of up to four cells.
			if(picCount==1){
				holder.onlyPicView.setVisibility(View.VISIBLE);
				String url=JsonUtils.getString(item, "pic0");
				if(!StringUtils.isBlank(url)){
					Glide.with(context).load(url).fitCenter().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(holder.onlyPicView);
				}
			}else if (picCount>1){
				holder.gridView.setVisibility(View.VISIBLE);
				final ArrayList<String> piclist = getPicUrls(item);
				// A new grid adapter is built on every bind, so the grid always shows this entry's
				// URLs even when the row view is reused.
				LiveGridImageAdapter gridAdapter = new LiveGridImageAdapter(context, piclist);
				holder.gridView.setNumColumns(3);
				gridAdapter.setRatioLevel(3);
				holder.gridView.setAdapter(gridAdapter);
				// Any cell opens ImageViewActivity with the entry's share URL, content URL, ids,
				// column fields, title and type.
				holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent i = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("shareUrl", JsonUtils.getString(item, "shareUrl"));
						bundle.putString("theContentUrl", JsonUtils.getString(item, "contentUrl"));
						bundle.putBoolean("isCollect", false);
						bundle.putString("fileId", JsonUtils.getString(item, "fileId"));
						bundle.putString("columnId", JsonUtils.getString(item, "columnId"));
						bundle.putInt("theParentColumnId", JsonUtils.getInt(item, "thisParentColumnId"));
						bundle.putInt("countPraise", JsonUtils.getInt(item, "countPraise"));
						bundle.putString("theParentColumnName", JsonUtils.getString(item, "thisParentColumnName"));
						bundle.putString("version", JsonUtils.getString(item, "version"));
						bundle.putString("title", JsonUtils.getString(item, "title"));
						bundle.putString("articleType", JsonUtils.getString(item, "articleType"));
						bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
						bundle.putInt("column_id", JsonUtils.getInt(item, "colID"));
						i.putExtras(bundle);
						i.setClass(context, ImageViewActivity.class);
						context.startActivity(i);
					}
				});
			}
			//点赞
			holder.prise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ClickFilter.isFastClick drops rapid repeated taps. The PraiseStore check
					// then stops an entry that is already liked from posting again.
					if (ClickFilter.isFastClick()) return;
					if(!PraiseStore.getInstance().isPrised("" + JsonUtils.getString(item, "fileId"))) {
						setPraise(true, item, holder.priseNum, holder.prise, holder.canclePrise);
					}
				}
			});
			//取消点赞
			holder.canclePrise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ClickFilter.isFastClick()) return;
					// The cancel icon reaches only setPraise's false branch, which shows a toast
					// and sends nothing.
					setPraise(false, item, holder.priseNum, holder.prise, holder.canclePrise);
				}
			});
			// Tapping the comment area and tapping the row both open the detail screen with an
			// empty image URL.
			holder.commentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//评论
					openNewsDetail(item, "");
				}
			});

			//分享
			holder.share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(item);
				}
			});
			// All listeners are replaced on each bind so that they capture this row's item and
			// holder, not those of the entry a recycled view showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳页
					openNewsDetail(item, "");
				}
			});

		}
		return convertView;
	}

	/**
	 * The name and avatar URL apply to every row. Rows already on screen pick them up only when
	 * they are bound again.
	 */
	public void setUserInfo(String user_id,String userName, String headerUrl){
		this.userId=user_id;
		this.userName=userName;
		this.userHeaderUrl=headerUrl;
	}

	/**
	 * Stores the list itself and does not notify the list view, so callers must call
	 * notifyDataSetChanged to redraw.
	 */
	public void setDataList(ArrayList<HashMap<String, String>> list){
		this.dataList=list;
	}
	/**
	 * Reports the share, then builds the link as app.lastUpdateTime + "/" + fileId + "?site" +
	 * BaseApp.counter. It passes ShareHelper the entry's content as both of the first two text
	 * arguments, empty strings for the next two, then the link, platform, fileId and xyAccountID.
	 */
	public void shareNews(String platform, HashMap<String,String> item) {
		EventSubmitUtil.getInstance(app).reportArticleShare("" + JsonUtils.getString(item, "fileId"), "");

		String url = app.lastUpdateTime + "/" +JsonUtils.getString(item, "fileId") + "?site" + BaseApp.counter;
		String content = JsonUtils.getString(item, "content");
		ShareHelper.getInstance().shareWithStoragePermission(context
				, content
				, content
				, "", ""
				, url
				, platform
				,JsonUtils.getString(item, "fileId")
				, JsonUtils.getInt(item, "xyAccountID"));

	}

	/**
	 * Calls shareNews with a null platform.
	 */
	public void share(final HashMap<String,String> item) {
		shareNews(null, item);
	}
	/**
	 * The annotated fields are filled by ButterKnife.bind in the constructor and are
	 * package-private so the binder can assign them. getView creates instances and stores each one
	 * as its row view's tag.
	 */
	public class DynamicViewHolder {
		@Bind(R.id.dynamic_list_item_head)NewUIRoundImageView userHeaderView;//头
		@Bind(R.id.dynamic_list_item_name)TextView userName;//名
		@Bind(R.id.dynamic_list_item_time)TextView timeView;//时间
		@Bind(R.id.dynamic_list_item_content)TextView contentView;//消息内容

		@Bind(R.id.dynamic_list_item_layout)FrameLayout layout;
		@Bind(R.id.dynamic_list_item_gridview)NoScrollGridView gridView;
		@Bind(R.id.dynamic_list_item_onlypic)SelfadaptionImageView onlyPicView;
		@Bind(R.id.dynamic_list_item_video)FrameLayout videoLayout;//微视频的布局
		@Bind(R.id.dynamic_list_item_videoimage)SelfadaptionImageView videoImageView;

		@Bind(R.id.dynamic_bottom_prise)ImageView prise;//点赞
		@Bind(R.id.dynamic_bottom_cancleprise)ImageView canclePrise;//取消点赞
		@Bind(R.id.dynamic_bottom_priseNum)TypefaceTextView priseNum;//点赞数目
		@Bind(R.id.dynamic_bottom_comment)LinearLayout commentLayout;
		@Bind(R.id.dynamic_bottom_commentNum)TypefaceTextView commentNum;//评论数目
		@Bind(R.id.dynamic_bottom_share)LinearLayout share;

		DynamicViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
}
