/*
 * Backs a list that shows one top comment, with its article image, title and attached images,
 * followed by its replies. Row 0 uses TopHolder and rows 1 to n use ViewHolder over
 * comments[position - 1]. A praise tap checks the local praised state shown by the icons and, if
 * not yet praised, runs CommentPraiseTask. On a successful response the task appends the comment
 * id to the "commentPraise" preferences, saves the comment through praiseManager, updates the
 * row's views and sends a "commentPraise" broadcast. The click handlers write replyPosition and
 * isReply, and the task reads them when the response arrives. Avatars and the article image load
 * through Glide, gated by the databaseHelper flags isSetOpen and onWifi.
 */
package com.galvovex.product.comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.ImageBrowseActivity;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.ToastUtils;
import app.util2.ItemActionListener;

import app.obraren.LiveGridImageAdapter;

import java.util.ArrayList;
import java.util.Map;

import app.util3.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import comment.CommentDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.greenrobot.eventbus.EventBus;

import app.tortatia.ReaderHelper;

public class ReplyAdapter extends BaseAdapter {
	/**
	 * Adapter position of the last reply whose praise was started. Only reply clicks write it, and
	 * the praise broadcast reports it as commentReplyPosin.
	 */
	private int replyPosition;
	private Activity activity;
	private ArrayList<Comment> comments;
	private Comment topComment;
	private Animation praiseAnimation;// 加一点动画效果
	/**
	 * getComment(id) returns non-null for a comment already praised on this device. That result
	 * drives the praised icons, and saveComment records a comment after a successful praise.
	 */
	private CommentDialog praiseManager;// 用来管理赞踩的用户和对象
	private ReaderApplication app;
	private String newsImageUrl;// 新闻图片
	private String newsTitle;// 新闻标题
	private boolean showReplyButton;// 是否显示回复按钮
	private ItemActionListener replyListener;// item事件监听
	/**
	 * True when the last praise started from a reply row, false when it started from the top
	 * comment. It is sent in the broadcast as isReply.
	 */
	private boolean isReply=false;

	/**
	 * Stays null when siteConfig was null at construction time.
	 */
	private ConfigResponse.Discuss discuss=null;

	/**
	 * The activity must be a CommentBaseActivity because CommentPraiseTask casts it, and its
	 * application must be a ReaderApplication. The comments list is kept by reference, not copied.
	 */
	public ReplyAdapter(Activity activity, ArrayList<Comment> comments, Comment topComment, String newsImageUrl,
			String newsTitle, ItemActionListener listener, boolean showReplyButton) {
		super();
		this.activity = activity;
		this.comments = comments;
		this.showReplyButton = showReplyButton;
		praiseAnimation = AnimationUtils.loadAnimation(activity, R.anim.dianzan);
		praiseManager = new CommentDialog(activity);
		app = (ReaderApplication) activity.getApplication();
		this.newsImageUrl = newsImageUrl;
		this.newsTitle = newsTitle;
		this.replyListener = listener;
		this.topComment = topComment;

		if (ReaderApplication.getInstance().siteConfig!=null){
			this.discuss = ReaderApplication.getInstance().siteConfig.getDiscuss();
		}
	}

	/**
	 * If isSetOpen is false, the avatar is always loaded. If it is true, the avatar loads only
	 * when onWifi is true; otherwise the default head drawable is shown without a request. Avatars
	 * use DiskCacheStrategy.NONE, so they are not written to Glide's disk cache.
	 */
	private void loadUserIcon(Comment comment, NewUIRoundImageView userPhoto) {
		if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
			if (ReaderApplication.getInstance().databaseHelper.onWifi) {
				String iconUrl = comment.getUserIcon();

				// A user id of -100 takes the site config's default icon. Any exception while
				// reading it, such as a null siteConfig, falls back to the comment's own icon URL.
				if (comment.getUserID()==-100) {// 特定用户ID时换成默认头像
					try {
						iconUrl = app.siteConfig.getDiscuss().defaultIcon;
					} catch (Exception e) {
						iconUrl = comment.getUserIcon();
					}
				}
				// Both callbacks return false, so Glide still applies the target and the error
				// drawable itself. A failed load only logs the URL under the tag IMGURL.
				Glide.with(activity).load(iconUrl).asBitmap().listener(new RequestListener<String,Bitmap>(){
							@Override
							public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
								return false;
							}

							@Override
							public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
								Log.w("IMGURL",model);
								return false;
							}
						})
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.placeholder(R.drawable.membercenter_head_jb)
						.error(R.drawable.membercenter_head_jb)
						.dontAnimate()
						.into(userPhoto);
			} else {
				userPhoto.setImageResource(R.drawable.membercenter_head_jb);
			}
		} else {
			Glide.with(activity).load(comment.getUserIcon())
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.membercenter_head_jb)
					.error(R.drawable.membercenter_head_jb)
					.dontAnimate()
					.into(userPhoto);
		}
	}

	@Override
	public int getCount() {
		// One row more than there are replies, for the top comment. With 3 replies the count is 4;
		// with an empty list only the top row appears.
		return comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
@Override
	public int getItemViewType(int position) {
		// Row 0 is type 0 (top layout) and all other rows are type 1 (reply layout). Together with
		// getViewTypeCount returning 2, a recycled view always has the holder class of its own
		// type.
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopHolder topHolder = null;
		ViewHolder holder = null;
		final int type = getItemViewType(position);
		// A view without a tag is treated like a new one, so the cast of the tag below is only
		// reached for views this adapter inflated and tagged.
		if (convertView == null || convertView.getTag() == null) {
			if (type == 0) {
				convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_top_item, null);
				topHolder = new TopHolder(convertView);
				convertView.setTag(topHolder);
			} else if (type == 1) {
				convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
		} else {
			if (type == 0) {
				topHolder = (TopHolder) convertView.getTag();
			} else if (type == 1) {
				holder = (ViewHolder) convertView.getTag();
			}
		}
		if (type != 0) {
			// Maps the adapter position to the list index: position 1 gives comments[0] and
			// position 4 gives comments[3].
			final int index = position - 1;// 把position再减1
			if (type == 1) {

				// The reply header block appears only above the first reply, at index 0.
				if (index == 0) {
					holder.ll_newcomment_Reply.setVisibility(View.VISIBLE);
				} else {
					holder.ll_newcomment_Reply.setVisibility(View.GONE);
				}

				final Comment comment = this.comments.get(index);
				// Resets the praise icons first, because a recycled row may still show the praised
				// state of the comment it held before.
				holder.greatView.setVisibility(View.VISIBLE);// 显示三角形
				holder.greatCancleView.setVisibility(View.GONE);// 隐藏已点赞图标
				loadUserIcon(comment, holder.userPhoto);
				if (comment != null) {
					holder.userName.setText(comment.getUserName());
					holder.time.setText(DateUtils.formatTimeAgo(DateUtils.parseToMillis(null,comment.getCreated())));
					loadUserIcon(comment, holder.userPhoto);
					// A praise count of zero hides the count view instead of showing 0.
					if (comment.getCountPraise() == 0) {
						holder.commentTime.setVisibility(View.GONE);
					} else {
						holder.commentTime.setVisibility(View.VISIBLE);
						holder.commentTime.setText(comment.getCountPraise() + "");
					}
					holder.commentContent.setText(comment.getContent());
					// A local praise record switches the row to the praised state. The click
					// handler reads that state back from the icon visibility.
					if (praiseManager.getComment(comment.getId()) != null) {// 被点过赞了
						holder.greatView.setVisibility(View.GONE);// 先判断本地是否记录过这个评论，如果有就设置为点赞过的状态
						holder.greatCancleView.setVisibility(View.VISIBLE);
						holder.commentTime.setTextColor(Color.parseColor("#F45E23"));
					}
				}
				final ViewHolder finalHolder = holder;

				// Treats the comment as already praised when the praised icon is visible or the
				// unpraised icon is gone. In either branch, newDianzan is hidden 1000 ms after the
				// tap.
				holder.priseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (finalHolder.greatCancleView.getVisibility() == View.VISIBLE
								|| finalHolder.greatView.getVisibility() == View.GONE) {
							ToastUtils.showShortToast(activity, "您已经点过赞了!");

							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									finalHolder.newDianzan.setVisibility(View.GONE);
								}
							}, 1000);
						} else {
							// Stores the adapter position, not the list index. For the first reply
							// this is 1, and the broadcast carries that value.
							replyPosition=position;
							isReply=true;
							new CommentPraiseTask(comment, finalHolder.commentTime, finalHolder.greatView,
									finalHolder.greatCancleView, finalHolder.newDianzan).execute();

							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									finalHolder.newDianzan.setVisibility(View.GONE);
								}
							}, 1000);
						}
					}
				});
				// Opens the report screen with the comment's commentId as a string under rootID
				// and sourceType 0.
				holder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//单纯的评论回复举报
						activity.startActivity(new Intent(activity,ReportActivity.class).putExtra("rootID",comment.getCommentId()+"").putExtra("sourceType",0));
					}
				});

			}
		} else {
			// The local copy is captured by the listeners below. The broadcast in
			// CommentPraiseTask still reads the field of the same name.
			final Comment topComment = this.topComment;
			// The article image follows the same isSetOpen/onWifi rule as avatars, but it is
			// cached on disk with DiskCacheStrategy.ALL.
			if (app.databaseHelper.isSetOpen) {
				if (app.databaseHelper.onWifi) {
					Glide.with(activity).load(newsImageUrl)
							.centerCrop()
							.crossFade()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.list_image_default)
							.into(topHolder.newsImg);
				} else {
					topHolder.newsImg.setImageResource(R.drawable.list_image_default);
				}
			} else {
				Glide.with(activity).load(newsImageUrl)
						.centerCrop()
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.list_image_default)
						.into(topHolder.newsImg);
			}
			topHolder.newsTitle.setText(this.newsTitle);

			topHolder.greatView.setVisibility(View.VISIBLE);
			topHolder.greatCancleView.setVisibility(View.GONE);
			if (topComment != null) {
				topHolder.userName.setText(topComment.getUserName());
				
				// The highlighted-comment badge shows only when getIsWonderful() returns 1.
				if (topComment.getIsWonderful() == 1) {// 判断是否是精彩评论
					topHolder.tv_CommentInfo_Good.setVisibility(View.VISIBLE);
				} else {
					topHolder.tv_CommentInfo_Good.setVisibility(View.GONE);
				}
				
				topHolder.time.setText(DateUtils.formatTimeAgo(DateUtils.parseToMillis(null,topComment.getCreated())));
				loadUserIcon(topComment, topHolder.userPhoto);
				if (topComment.getCountPraise() == 0) {
					topHolder.commentTime.setVisibility(View.GONE);
				} else {
					topHolder.commentTime.setVisibility(View.VISIBLE);
					topHolder.commentTime.setText(topComment.getCountPraise() + "");
				}
				topHolder.commentContent.setText(topComment.getContent());

				// The stored comment's count replaces the one from topComment. saveComment runs
				// after the count was incremented, so the stored copy holds the count from after
				// the praise.
				final Comment comment = this.praiseManager.getComment(topComment.getId());
				if (comment != null) {// 被点过赞了
					topHolder.greatView.setVisibility(View.GONE);// 先判断本地是否记录过这个评论，如果有就设置为点赞过的状态
					topHolder.greatCancleView.setVisibility(View.VISIBLE);
					topHolder.commentTime.setTextColor(Color.parseColor("#F45E23"));
					topHolder.commentTime.setText(comment.getCountPraise() + "");
				}
			}
			// showReplyButton sets the visibility of the reply text and its separator line
			// together.
			if (showReplyButton) {
				topHolder.text_reply.setVisibility(View.VISIBLE);
				topHolder.lineView.setVisibility(View.VISIBLE);
			} else {
				topHolder.text_reply.setVisibility(View.GONE);
				topHolder.lineView.setVisibility(View.GONE);
			}
			topHolder.text_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When BaseApp.debugEnabled is true, the tap goes to replyListener as action 1
					// with position 0. Otherwise the login screen opens.
					if (BaseApp.debugEnabled) {
						replyListener.onItemAction(1, position, arg0);
					} else {
						Intent intent = new Intent(activity, NewLoginActivity.class);
						activity.startActivity(intent);
					}
				}
			});

			final TopHolder finalTopHolder = topHolder;
			// A top praise sets isReply to false and leaves replyPosition as it was. The hide of
			// newDianzan is scheduled before the task starts.
			topHolder.priseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (finalTopHolder.greatCancleView.getVisibility() == View.VISIBLE
							|| finalTopHolder.greatView.getVisibility() == View.GONE) {
						ToastUtils.showShortToast(activity, "您已经点过赞了!");
					} else {
						isReply=false;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								finalTopHolder.newDianzan.setVisibility(View.GONE);
							}
						}, 1000);
						new CommentPraiseTask(topComment, finalTopHolder.commentTime, finalTopHolder.greatView,
								finalTopHolder.greatCancleView, finalTopHolder.newDianzan).execute();
					}
				}
			});
			topHolder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//单纯的评论回复举报
					activity.startActivity(new Intent(activity,ReportActivity.class).putExtra("rootID",topComment.getCommentId()+"").putExtra("sourceType",0));
				}
			});

			// Posts this adapter itself on the default EventBus. Subscribers for ReplyAdapter
			// events receive it.
			topHolder.backToArticle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					EventBus.getDefault().post(ReplyAdapter.this);
				}
			});

			// A null topComment gives an empty list and a grid with 0 columns. Columns are the
			// attachment count capped at 3, and ratio is 1.5 below 3 images, otherwise 1.0. For
			// example, 2 images give 2 columns at 1.5, and 5 images give 3 columns at 1.0.
			ArrayList<Comment.Attachment> attachments = topComment != null ? topComment.getAttachments() : new ArrayList<Comment.Attachment>();
			ArrayList<String> urls = new ArrayList<>();
			int columnNum = attachments.size() < 3 ? attachments.size() : 3;
			float ratio = attachments.size() < 3 ? 1.5f : 1.0f;
			for (int i = 0;i < attachments.size();i++) {
				urls.add(attachments.get(i).url);
			}
			topHolder.imgGrid.setNumColumns(columnNum);
			topHolder.imgGrid.setAdapter(new LiveGridImageAdapter(activity,urls,ratio));
			// Opens the image browser with every attachment URL and the tapped cell's position as
			// the start index.
			topHolder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(activity, ImageBrowseActivity.class);
					intent.putStringArrayListExtra("imageList",urls);
					Log.d("test",urls.size()+"");
					intent.putExtra("index",position);
					activity.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * Only swaps the list reference. The caller has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setComments(ArrayList<Comment> newComments) {
		this.comments = newComments;
	}

	/**
	 * Fields are filled by ButterKnife.bind, which uses ReplyAdapter$ViewHolder$$ViewBinder with
	 * the same ids.
	 */
	class ViewHolder {
		@Bind(R.id.newcomment_user_photo)
		NewUIRoundImageView userPhoto;
		@Bind(R.id.text_newcomment_author)
		TextView userName;
		@Bind(R.id.text_newcomment_time)
		TextView time;
		@Bind(R.id.newcomment_great_count)
		TextView commentTime;
		@Bind(R.id.comment_prise_fl)
		FrameLayout priseBtn;// 点赞的布局
		@Bind(R.id.newcomment_great_image)
		ImageView greatView;// 点赞
		@Bind(R.id.newcomment_great_cancle_image)
		ImageView greatCancleView;// 已点赞图标
		@Bind(R.id.text_newcomment_content)
		TextView commentContent;


		@Bind(R.id.dianzan_tv)
		TextView newDianzan;
		@Bind(R.id.new_divider)
		View new_divider;
		@Bind(R.id.more_jubao)
		View jubaoBtn;
		@Bind(R.id.ll_newcomment_Reply)
		LinearLayout ll_newcomment_Reply;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the views of the top-comment row, including the article image, title, reply button and
	 * attachment grid, bound by ReplyAdapter$TopHolder$$ViewBinder.
	 */
	class TopHolder {
		@Bind(R.id.newcomment_user_photo)
		NewUIRoundImageView userPhoto;
		@Bind(R.id.text_newcomment_author)
		TextView userName;// 评论的人名
		@Bind(R.id.text_newcomment_time)
		TextView time;// 时间
		@Bind(R.id.newcomment_great_count)
		TextView commentTime;// 被点赞次数
		@Bind(R.id.comment_prise_fl)
		FrameLayout priseBtn;// 点赞的布局
		@Bind(R.id.newcomment_great_image)
		ImageView greatView;// 点赞三角形
		@Bind(R.id.newcomment_great_cancle_image)
		ImageView greatCancleView;// 已点赞图标
		@Bind(R.id.text_newcomment_content)
		TextView commentContent;
		@Bind(R.id.dianzan_tv)
		TextView newDianzan;
		@Bind(R.id.more_jubao)
		View jubaoBtn;
		@Bind(R.id.text_reply)
		TypefaceTextView text_reply;
		@Bind(R.id.line_view)
		View lineView;
		@Bind(R.id.news_content_img)
		ImageView newsImg;
		@Bind(R.id.news_content_title)
		TextView newsTitle;
		@Bind(R.id.back_to_article)
		View backToArticle;
		@Bind(R.id.comment_img_grid)
		NoScrollGridView imgGrid;
		@Bind(R.id.tv_CommentInfo_Good)
		TypefaceTextView tv_CommentInfo_Good;// 精彩评论

		TopHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Sends one praise event off the UI thread, then updates the views of the row that was tapped.
	 * The views are the ones passed in at click time, so a row recycled since then receives the
	 * update anyway.
	 */
	class CommentPraiseTask extends AsyncTask<Void, Void, Map<String, String>> {
		private Comment comment;
		private TextView praiseCountView;
		private ImageView greatView;// 点赞
		private ImageView greatCancelView;// 已点赞图标
		private TextView dianzanView;// 点赞加一操作

		public CommentPraiseTask(Comment comment, TextView praiseCountView, ImageView greatView,
				ImageView greatCancelView, TextView dianzanView) {
			this.comment = comment;
			this.praiseCountView = praiseCountView;
			this.greatView = greatView;
			this.greatCancelView = greatCancelView;
			this.dianzanView = dianzanView;
		}

		@Override
		protected Map<String, String> doInBackground(Void... arg0) {
			// With no logged-in account, the event is sent with userId "0".
			Account user = ((CommentBaseActivity)activity).loadAccount();
			String userId = "0";
			if (user != null) {
				userId = user.getMember().getUserid();
			}
			// The request carries the comment id, type and eventType fixed at "1", the user id,
			// app.appVersion as userOtherID and BaseApp.counter as siteID.
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			String commentId = comment.getId() + "";
			params.add(new BasicNameValuePair("id", commentId));
			params.add(new BasicNameValuePair("type", "1"));
			params.add(new BasicNameValuePair("eventType", "1"));
			params.add(new BasicNameValuePair("userID", userId));
			params.add(new BasicNameValuePair("userOtherID", app.appVersion));
			params.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.counter)));
			// The map returned by ReaderHelper.sendEvent for app.backupAddress is handed to
			// onPostExecute on the UI thread.
			return ReaderHelper.sendEvent(app.backupAddress, params);

		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// Success means the "success" entry equals "true". Any other value only shows a
			// failure toast and changes nothing.
			if (result.get("success").equals("true")) {// 数据请求成功
				int praiseCount = comment.getCountPraise() + 1;
				SharedPreferences preferences = activity.getSharedPreferences("commentPraise", Context.MODE_PRIVATE);
				String status = preferences.getString("commentPraise", null);
				// Keeps praised ids as a comma-separated string. Starting blank, praising id 12
				// stores "12", and then id 15 stores "12,15". commit writes synchronously before
				// the views change.
				if (StringUtils.isBlank(status)) {// 把评论ID追加到本地点赞记录
					preferences.edit().putString("commentPraise", comment.id + "").commit();
				} else {
					preferences.edit().putString("commentPraise", status + "," + comment.id).commit();
				}
				comment.setCountPraise(praiseCount);
				// On success, the row switches to the praised icon, plays the +1 animation on
				// dianzanView, and shows the new count in the highlight colour, unhiding the count
				// view if it was at zero.
				if (praiseCountView != null) {
					greatView.setVisibility(View.GONE);
					greatCancelView.setVisibility(View.VISIBLE);
					dianzanView.setVisibility(View.VISIBLE);
					dianzanView.startAnimation(praiseAnimation);

					if (praiseCountView.getVisibility() == View.GONE) {
						praiseCountView.setVisibility(View.VISIBLE);
					}
					praiseCountView.setText(praiseCount + "");
					praiseCountView.setTextColor(Color.parseColor("#F45E23"));
				}
				// Saved after setCountPraise, so a later getComment returns the incremented count
				// that getView displays.
				praiseManager.saveComment(comment);

				// The broadcast carries the adapter field topComment's commentId, the last stored
				// replyPosition, the praised comment's id and isReply.
				Bundle bundle=new Bundle();
				bundle.putInt("parentCommentId",topComment.getCommentId());
				bundle.putInt("commentReplyPosin",replyPosition);
				bundle.putInt("commentId",comment.getId());
				bundle.putBoolean("isReply",isReply);
				activity.sendBroadcast(new Intent("commentPraise").putExtras(bundle));
			} else {
				ToastUtils.showShortToast(activity, "操作失败！请稍后重试");
			}
		}
	}
}
