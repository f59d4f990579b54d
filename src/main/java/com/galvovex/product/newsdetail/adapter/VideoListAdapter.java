/*
 * Feeds a ListView on the video detail screen with one flat run of rows: a header describing the
 * video, then related videos, hot comments and latest comments. getCount adds up the list sizes,
 * and getItemViewType and getItem map a position to its section through the cached counts. getView
 * inflates or reuses one of three holder types and fills it. Comment rows also post praise events
 * and remember praised comments in a local cache. refreshDetail swaps in new lists, and
 * setNewCommentTotal supplies the total that decides whether the last row offers more comments.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AppEngine;
import comment.CommentDialog;
import app.data.ResultCallback;
import image.ImageUrlPicker;
import com.bumptech.glide.Glide;
import app.permission.ClickFilter;
import app.share.DetailView;
import app.upload.UploadManager;
import app.util2.AppUtils;
import app.util2.StringUtils2;
import app.util3.DateUtils;
import app.util3.ToastUtils;
import app.newsdetail.view.VideoDetailView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.adapter.ReplyCommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.product.newsdetail.bean.VideoDetailBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.NonScrollableListView;
import com.galvovex.product.widget.JustifyTextView;
import com.galvovex.product.widget.TagTextView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Passed on to the reply list screen and, together with auditType, decides showReply.
     */
    private boolean isDiscuss;
    /**
     * Compared against "2" in the constructor and forwarded to the reply list screen.
     */
    private String auditType;
    ReaderApplication app;
    /**
     * Total of latest comments, held as a string. getView parses it with Integer.valueOf on the
     * last row, so it must hold a whole number. The default "0" can never exceed the loaded count,
     * so the more-comments button stays hidden until a larger total is set.
     */
    private String newCommentTotal = "0";
    /**
     * Looked up by comment id. A hit means the comment was praised on this device, and its stored
     * count is shown instead of the item's own.
     */
    CommentDialog praiseCache;
    /**
     * One animation instance shared by all comment rows; binding any comment row cancels it.
     */
    Animation praiseAnim;
    /**
     * Whether comment rows show the reply action and its divider; fixed once in the constructor.
     */
    private boolean showReply;

    private VideoDetailBean videoDetail;
    private List<VideoDetailBean.RelatedBean> related;
    private List<Comment> hotComments;
    private List<Comment> newComments;
    private String title;
    private String publishTime;
    private String content;
    private LayoutInflater inflater;

    /**
     * Cached sizes of related, hotComments and newComments, used by getItem and getItemViewType,
     * while getCount reads the lists directly. They must be updated whenever a list is replaced,
     * or the sections drift from the row count.
     */
    private int hotCommentCount;
    private int newCommentCount = 0;
    private int relatedCount;
    Context context;

    /**
     * Only checked for null in the constructor and then stored.
     */
    private VideoDetailView presenter;
    /**
     * Receives the header buttons' taps, reply taps, related-video clicks and the more-comments
     * click.
     */
    private DetailView listener;

    /**
     * Does all set-up only when both videoDetail and presenter are non-null. Otherwise the lists
     * stay null and add no rows, and app, inflater, praiseCache and praiseAnim stay null.
     */
    public VideoListAdapter(Context context, VideoDetailBean videoDetail, VideoDetailView presenter, DetailView mlistener, boolean isDiscuss, String auditType) {
        this.videoDetail = videoDetail;
        this.context = context;
        listener = mlistener;
        if (videoDetail != null && presenter != null) {
            related = videoDetail.getRelated();
            // A null list from the detail leaves the field and its count at their defaults, null
            // and 0.
            if (videoDetail.getVideoHotComment() != null) {
                hotComments = videoDetail.getVideoHotComment();
                if (hotComments != null) {
                    hotCommentCount = hotComments.size();
                }
            }

            if (videoDetail.getVideoNewComment() != null) {
                newComments = videoDetail.getVideoNewComment();
                if (newComments != null) {
                    newCommentCount = newComments.size();
                }
            }

            // relatedCount stays 0 when there is no related list.
            if (related != null) {
                relatedCount = related.size();
            }
            //新闻内容
            title = videoDetail.getTitle();
            // The publish time is parsed to milliseconds and reformatted once here; an empty value
            // leaves publishTime null.
            if (!StringUtils2.isEmpty(videoDetail.getPublishtime())) {
                publishTime = DateUtils.formatDateTimeShort(DateUtils.parseToMillis(null, videoDetail
                        .getPublishtime()));
            }
            String content = videoDetail.getContent();
            // Paragraph tags become line breaks before Html.fromHtml turns the markup into plain
            // text. For example, "<p>A</p><p>B</p>" becomes "<p>A<br>B</p>", then "A<br>B", and
            // fromHtml renders that as A and B on separate lines.
            if (!StringUtils2.isEmpty(content)) {
                // 解析文章内容
                content = content.replaceAll("</p><p>", "<br>");
                content = content.replaceAll("</p>", "");
                content = content.replaceAll("<p>", "");
                this.content = Html.fromHtml(content).toString();
            } else {
                this.content = content;
            }
            // These helpers are created only on this branch, and comment rows rely on app,
            // praiseCache and praiseAnim when they bind.
            app = (ReaderApplication) context.getApplicationContext();
            praiseCache = new CommentDialog(context);
            praiseAnim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
            this.presenter = presenter;
            inflater = LayoutInflater.from(context);
            this.isDiscuss = isDiscuss;
            this.auditType = auditType;
            // Net effect: replies show only when isDiscuss is true and auditType is not "2". With
            // isDiscuss true, auditType "2" gives false, while "1" or an empty value gives true.
            if (!StringUtils2.isEmpty(this.auditType)) {
                if (this.auditType.equals("2")) {
                    showReply = false;
                } else {
                    if (isDiscuss) {
                        showReply = true;
                    } else {
                        showReply = false;
                    }
                }
            } else {
                if (isDiscuss) {
                    showReply = true;
                } else {
                    showReply = false;
                }
            }

        }
    }

    /**
     * Builds the form body of a praise event. id carries the comment id, type and eventType are
     * fixed to "1", and userOtherID and siteID come from the app's version and BaseApp.counter.
     * Each call returns a new raw HashMap.
     */
    final HashMap buildPraiseParams(String userID, String rootID) {
        HashMap hashMap = new HashMap();
        hashMap.put("id", rootID);
        hashMap.put("type", "1");
        hashMap.put("eventType", "1");
        hashMap.put("userID", userID);
        hashMap.put("userOtherID", ReaderApplication.getInstance().appVersion);
        hashMap.put("siteID", String.valueOf("" + BaseApp.counter));
        return hashMap;
    }

    /**
     * Event endpoint: the app_global_address string resource with "event" appended.
     */
    final String getEventUrl() {
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "event";
    }

    /**
     * Counts every related video and comment, plus one header row when title or content is
     * non-empty. With 2 related videos, 3 hot comments, 4 latest comments and a title, it returns
     * 10.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (related != null) {
            count += related.size();
        }
        if (hotComments != null) {
            count += hotComments.size();
        }
        if (newComments != null) {
            count += newComments.size();
        }
        if (!StringUtils2.isEmpty(title)
                || !StringUtils2.isEmpty(content)) {
            count += 1;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ListView needs every value from getItemViewType to lie below this count; the values returned
     * there run from 0 to 6.
     */
    @Override
    public int getViewTypeCount() {
        return 20;
    }

    // Position 0 is the info header, followed by related videos, hot comments and new comments
    @Override
    public Object getItem(int position) {
        // The header row has no backing item, so it yields null.
        if (position == 0) return null;
        // This shortcut returns the same element the general range check below would return for
        // position 1.
        if (position == 1 && relatedCount > 0) {
            return related.get(0);
        }
        // Each section is tested against its running offset. With 2 related videos and 3 hot
        // comments, position 4 gives 4-1=3, past the related range; the offset then becomes 3, and
        // 4-3=1 falls inside the hot comments, so hotComments.get(1) is returned.
        int currentIndex = 1;
        if (position - currentIndex < relatedCount) {
            return related.get(position - currentIndex);
        }
        currentIndex += relatedCount;
        if (position - currentIndex == 0 && hotCommentCount > 0) {
            return hotComments.get(0);
        }
        if (position - currentIndex < hotCommentCount) {
            return hotComments.get(position - currentIndex);
        }
        currentIndex += hotCommentCount;
        if (position - currentIndex == 0 && newCommentCount > 0) {
            return newComments.get(0);
        }
        if (position - currentIndex < newCommentCount) {
            return newComments.get(position - currentIndex);
        }
        // Positions past all three sections yield null.
        return null;
    }

    /**
     * Type codes: 4 is the header, 0 the first related row, 1 the other related rows, 2 the first
     * hot comment, 3 the other hot comments, 5 the first latest comment and 6 every later
     * position. With 2 related, 3 hot and 4 latest, positions 1–2 give 0,1; positions 3–5 give
     * 2,3,3; positions 6–9 give 5,6,6,6.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 4;//info

        if (position == 1 && relatedCount > 0) {
            return 0;
        }
        int currentIndex = 1;
        if (position - currentIndex < relatedCount) {
            return 1;
        }
        currentIndex += relatedCount;
        if (position - currentIndex == 0 && hotCommentCount > 0) {
            return 2;
        }
        if (position - currentIndex < hotCommentCount) {
            return 3;
        }
        currentIndex += hotCommentCount;
        if (position - currentIndex == 0 && newCommentCount > 0) {
            return 5;
        }

        // Every remaining position maps here, with no upper bound check.
        return 6;
    }

    /**
     * Binds one row: picks the type, obtains a holder from a new or recycled view, then fills that
     * holder from getItem or from the detail fields.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        RecommendViewHolder recommendViewHolder = null;
        CommentViewHolder commentViewHolder = null;
        VideoInfoContentViewHolder videoInfoContentViewHolder = null;

        // A new view is inflated with the layout for its type, and its holder is stored as the
        // tag. Types 0 and 1 share the recommend layout, and types 2, 3, 5 and 6 share the comment
        // layout.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_item, parent, false);
                    recommendViewHolder = new RecommendViewHolder(convertView);
                    convertView.setTag(recommendViewHolder);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
                    commentViewHolder = new CommentViewHolder(convertView);
                    convertView.setTag(commentViewHolder);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_header_info, parent, false);
                    videoInfoContentViewHolder = new VideoInfoContentViewHolder(convertView);
                    convertView.setTag(videoInfoContentViewHolder);
                    break;
            }
        } else {
            // A recycled view carries the holder set when it was inflated. The cast holds because
            // ListView hands back only views of the same type.
            switch (viewType) {
                case 0:
                case 1:
                    recommendViewHolder = (RecommendViewHolder) convertView.getTag();
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    commentViewHolder = (CommentViewHolder) convertView.getTag();
                    break;
                case 4:
                    videoInfoContentViewHolder = (VideoInfoContentViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case 0:
            case 1:
                // Only the first related row shows the "推荐视频" section header and its divider line;
                // the other related rows hide both.
                if (viewType == 0) {
                    recommendViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                    recommendViewHolder.title.setText("推荐视频");
                    recommendViewHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    recommendViewHolder.flCommentHead.setVisibility(View.GONE);
                    recommendViewHolder.lineView.setVisibility(View.GONE);
                }
                // For types 0 and 1, getItem returns a RelatedBean, so this cast matches.
                final VideoDetailBean.RelatedBean related = (VideoDetailBean.RelatedBean) getItem(position);
                recommendViewHolder.recommendVideoItemTitle.setText(related.getTitle());
                String source = related.getSource();
                // An empty source clears detail1, so a reused row does not show the previous
                // video's source.
                if (!StringUtils2.isEmpty(source)) {
                    recommendViewHolder.detail1.setText(source);
                } else {
                    recommendViewHolder.detail1.setText("");
                }
                recommendViewHolder.detail1.setVisibility(View.VISIBLE);
                // detail2 shows the publish time as a relative time.
                recommendViewHolder.detail2.setText(DateUtils.formatTimeAgo(DateUtils.parseToMillis(null, related.getPublishtime())));
                recommendViewHolder.detail2.setVisibility(View.VISIBLE);
                String picUrl = ImageUrlPicker.pick(related.getPicB(), related.getPicM(), related.getPicS());
                Glide.with(context)
                        .load(picUrl)
                        .centerCrop()
                        .placeholder(R.drawable.list_image_default)
                        .error(R.drawable.list_image_default)
                        .crossFade()
                        .into(recommendViewHolder.imageView);
                // Tapping a related video records a browse-content task and opens
                // DetailVideoActivity with the video's column id, news id and column name, plus
                // its big picture under both image keys. It then notifies the listener.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

                        Intent intent = new Intent(context, DetailVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("column_id", related.getColumnID());
                        bundle.putInt("news_id", related.getFileId());
                        bundle.putString("fullNodeName", related.getColumnName());
                        bundle.putString("leftImageUrl", related.getPicB());
                        bundle.putString("imageUrl", related.getPicB());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (listener != null)
                            listener.onLoadMoreComplete();
                    }
                });
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                // Section headers mark the first hot comment (type 2) and the first latest comment
                // (type 5). Every other comment row hides the header and its divider.
                if (viewType == 2) {
                    commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                    commentViewHolder.commentListHeader.setText("热门评论");
                    commentViewHolder.lineView.setVisibility(View.VISIBLE);
                } else if (viewType == 5) {
                    commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                    commentViewHolder.commentListHeader.setText("最新评论");
                    commentViewHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.flCommentHead.setVisibility(View.GONE);
                    commentViewHolder.lineView.setVisibility(View.GONE);
                }
                // Final, so the click handlers below keep the comment this bind was for.
                final Comment item = (Comment) getItem(position);
                if (showReply) {
                    commentViewHolder.commentReply.setVisibility(View.VISIBLE);
                    commentViewHolder.vertical_line_view.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.commentReply.setVisibility(View.GONE);
                    commentViewHolder.vertical_line_view.setVisibility(View.GONE);
                }
                // Hidden first so a recycled row does not keep the link. It is shown again only
                // when the reply count exceeds ReaderApplication.replyCount.
                commentViewHolder.moreReplyText.setVisibility(View.GONE);
                // Integer.valueOf throws NumberFormatException unless ReaderApplication.replyCount
                // holds a whole number.
                if (item.getCountDiscuss() > Integer.valueOf(ReaderApplication.replyCount)) {
                    commentViewHolder.moreReplyText.setVisibility(View.VISIBLE);
                    commentViewHolder.moreReplyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CommentReplyListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("parentComment", item);
                            bundle.putInt("parentId", item.getId());
                            bundle.putInt("type", 0);
                            bundle.putString("auditType", auditType);
                            bundle.putBoolean("isDiscuss", isDiscuss);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        }
                    });
                }
                // Only the last row can show the more-comments button, and only when the total
                // exceeds the latest comments loaded. For example, a total of "25" with 20 loaded
                // shows it, and a tap calls onRefreshComplete; other rows hide it.
                if (position == getCount() - 1) {
                    if (Integer.valueOf(newCommentTotal) > newCommentCount) {
                        commentViewHolder.moreCommentBtn.setVisibility(View.VISIBLE);
                        commentViewHolder.moreCommentBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onRefreshComplete();
                            }
                        });
                    }
                } else {
                    commentViewHolder.moreCommentBtn.setVisibility(View.GONE);
                }
                // The holder keeps the comment so its reply and report taps act on this one.
                commentViewHolder.setComment(item);
                commentViewHolder.textNewcommentAuthor.setText(AppUtils.maskPhoneNumber(item.getUserName()));
                commentViewHolder.textNewcommentContent.setText(item.getContent());
                // A new ReplyCommentAdapter is built for the comment's top replies on every bind;
                // when there are none, the nested list is hidden.
                if (item.getTopDiscuss() == null) {
                    commentViewHolder.replyLv.setVisibility(View.GONE);
                } else {
                    commentViewHolder.replyLv.setVisibility(View.VISIBLE);
                    ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(context, item.getTopDiscuss());
                    commentViewHolder.replyLv.setAdapter(replyCommentAdapter);
                    Log.d("getTopDiscuss", "getTopDiscuss-size:" + item.getTopDiscuss().toString());
                    int commentDiscuss = item.getTopDiscuss().size();
                }
                // A cached entry means the comment was praised on this device: the praised icon
                // replaces the plain one, and the cached count is shown.
                final Comment cacheComment = praiseCache.getComment(item.getId());
                int cont;
                if (null != cacheComment) {
                    commentViewHolder.newcommentGreatImage.setVisibility(View.GONE);
                    commentViewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                    cont = cacheComment.getCountPraise();
                } else {
                    commentViewHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
                    commentViewHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
                    cont = item.getCountPraise();
                }
                // A zero count uses INVISIBLE rather than GONE, so the count keeps its space in
                // the row.
                if (cont == 0) {
                    commentViewHolder.newcommentGreatCount.setVisibility(View.INVISIBLE);
                } else {
                    commentViewHolder.newcommentGreatCount.setVisibility(View.VISIBLE);
                    commentViewHolder.newcommentGreatCount.setText(String.valueOf(cont));
                }
                commentViewHolder.textNewcommentTime.setText(DateUtils.formatTimeAgo(DateUtils.parseToMillis(null, item.getCreated())));
                // The avatar is loaded from the network unless databaseHelper.isSetOpen is true
                // and onWifi is false; in that case the default head image is set directly.
                if (app.databaseHelper.isSetOpen) {
                    if (app.databaseHelper.onWifi) {
                        Glide.with(context)
                                .load(item.getUserIcon())
                                .centerCrop()
                                .placeholder(R.drawable.membercenter_head_jb)
                                .error(R.drawable.membercenter_head_jb)
                                .crossFade()
                                .into(commentViewHolder.newcommentUserPhoto);
                    } else {
                        commentViewHolder.newcommentUserPhoto.setImageResource(R.drawable.membercenter_head_jb);
                    }
                } else {
                    Glide.with(context)
                            .load(item.getUserIcon())
                            .centerCrop()
                            .placeholder(R.drawable.membercenter_head_jb)
                            .error(R.drawable.membercenter_head_jb)
                            .crossFade()
                            .into(commentViewHolder.newcommentUserPhoto);
                }
                // The goodComment tag shows only when getIsWonderful is exactly 1.
                if (item.getIsWonderful() == 1) {
                    commentViewHolder.goodComment.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.goodComment.setVisibility(View.GONE);
                }
                // Because praiseAnim is shared, this cancels it for every row. dianzanTv is hidden
                // so a reused view shows no leftover animation label.
                if (null != praiseAnim) {
                    praiseAnim.cancel();
                }
                commentViewHolder.dianzanTv.setVisibility(View.GONE);
                // Final copy of the holder, so the praise handler and its callback can update this
                // row's views.
                final CommentViewHolder praiseHolder = commentViewHolder;
                commentViewHolder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The visible praised icon is what blocks a second praise; it comes from
                        // praiseCache or from an earlier success on this row.
                        if (praiseHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                            ToastUtils.showTextToast(context, "您已经点过赞了");
                            return;
                        }
                        Log.i("AAA", "prise--0:");
                        // userID stays "0" unless BaseApp.debugEnabled is true, in which case the
                        // account's member uid is used. Any exception while reading it is logged
                        // and "0" is kept.
                        String userID = "0";
                        if (!BaseApp.debugEnabled) {
                            userID = "0";
                        } else {
                            try {
                                userID = app.getAccount().getMember().getUid();
                            } catch (Exception e) {
                                Log.e("TAG", e.getMessage());
                            }
                        }
                        // Posts the event to getEventUrl with the comment id as rootID. A failure
                        // only shows a retry toast and changes nothing.
                        UploadManager.getInstance().request(getEventUrl(), buildPraiseParams(userID, item.getId() + ""), new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFailure(final String body) {
                                Log.i("AAA", "prise-onFail-0:" + body);
                                ToastUtils.showTextToast(context, "操作失败！请稍后重试");
                            }

                            @Override
                            public void onSuccess(final String body) {
                                Log.i("AAA", "prise-onSuccess:" + body);
                                // Only a body of exactly "true" counts as success; any other body
                                // shows the retry toast.
                                if (body.equals("true")) {
                                    // The new count is built from the item's own count, for
                                    // example 4 becomes 5, and the item is updated to match.
                                    int cont = item.getCountPraise() + 1;
                                    item.setCountPraise(cont);
                                    if (null != praiseHolder.newcommentGreatCount) {
                                        praiseHolder.newcommentGreatImage.setVisibility(View.GONE);
                                        praiseHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                        if (null != praiseAnim) {
                                            praiseAnim.cancel();
                                        }
                                        praiseHolder.dianzanTv.setVisibility(View.VISIBLE);
                                        praiseHolder.dianzanTv.startAnimation(praiseAnim);
                                        praiseHolder.newcommentGreatCount.setText(cont + "");
                                        // The praise label is hidden again 1000 ms after the
                                        // animation starts.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                praiseHolder.dianzanTv.setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                    }
                                    // Saving the item makes later binds of this comment show the
                                    // praised state and the new count.
                                    praiseCache.saveComment(item);

                                } else {
                                    ToastUtils.showTextToast(context, "操作失败！请稍后重试");
                                }
                            }
                        });
                    }
                });
                // Tapping elsewhere on the comment row opens CommentReplyListActivity with the
                // same extras as the more-replies link: the comment, its id, type 0 and the audit
                // settings.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentReplyListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parentComment", item);
                        bundle.putInt("parentId", item.getId());
                        bundle.putInt("type", 0);
                        bundle.putString("auditType", auditType);
                        bundle.putBoolean("isDiscuss", isDiscuss);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case 4://info
                // Title, content, time and source are written only when present; empty content
                // hides its view.
                if (!StringUtils2.isEmpty(title)) {
                    videoInfoContentViewHolder.videoDetailTitle.setText(title);
                }
                if (!StringUtils2.isEmpty(content)) {
                    videoInfoContentViewHolder.videoDetailContent.setText(content);
                } else {
                    videoInfoContentViewHolder.videoDetailContent.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(publishTime)) {
                    videoInfoContentViewHolder.videoDetailTime.setText(publishTime);
                }
                if (!StringUtils2.isEmpty(videoDetail.getSource())) {
                    videoInfoContentViewHolder.videoDetailSource.setVisibility(View.VISIBLE);
                    videoInfoContentViewHolder.videoDetailSource.setText(videoDetail.getSource());
                }
                if (videoDetail == null) {
                    return convertView;
                }

                // An isReward of 0 hides the tip layout. Any other value shows the tip count; for
                // example, a count of 12 gives "已有12人打赏".
                if (videoDetail.getIsReward() == 0) {
                    videoInfoContentViewHolder.videoDetailRewardLayout.setVisibility(View.GONE);
                } else {
                    videoInfoContentViewHolder.videoDetailRewardNum.setText("已有" + videoDetail.getCountReward() + "人打赏");
                }

                videoInfoContentViewHolder.videoDetailLikeNum.setText(videoDetail.getCountPraise());
                // The collect and like icons switch between selected and plain drawables according
                // to the detail's flags.
                if (videoDetail.isCollected()) {
                    videoInfoContentViewHolder.videoDetailCollect.setImageResource(R.drawable.video_detail_follow_select);
                } else {
                    videoInfoContentViewHolder.videoDetailCollect.setImageResource(R.drawable.video_detail_follow);
                }
                if (videoDetail.isPrised()) {
                    videoInfoContentViewHolder.videoDetailLike.setImageResource(R.drawable.video_detail_like_select);
                } else {
                    videoInfoContentViewHolder.videoDetailLike.setImageResource(R.drawable.video_detail_like);
                }
                // xyAccountID keeps editor and author apart: the editor shows only when it is
                // below 1, the author only when it is above 0 and rssType is 0.
                if (!StringUtils2.isEmpty(videoDetail.getEditor()) && videoDetail.getXyAccountID() < 1) {
                    videoInfoContentViewHolder.editLayout.setVisibility(View.VISIBLE);
                    videoInfoContentViewHolder.editText.setText(videoDetail.getEditor());
                } else {
                    videoInfoContentViewHolder.editLayout.setVisibility(View.GONE);
                }
                if (videoDetail.getAuthor() != null && videoDetail.getXyAccountID() > 0 && videoDetail.getRssType() == 0) {
                    videoInfoContentViewHolder.authorLayout.setVisibility(View.VISIBLE);
                    // The author may arrive as a Gson LinkedTreeMap, read through its "name" key,
                    // or as a plain String. Any other type hides the author line.
                    if (videoDetail.getAuthor() instanceof LinkedTreeMap) {
                        if (((LinkedTreeMap) videoDetail.getAuthor()).get("name") != null) {
                            videoInfoContentViewHolder.authorText.setText((String) ((LinkedTreeMap) videoDetail.getAuthor()).get("name"));
                        }
                    } else if (videoDetail.getAuthor() instanceof String) {
                        videoInfoContentViewHolder.authorText.setText((String) videoDetail.getAuthor());
                    } else {
                        videoInfoContentViewHolder.authorLayout.setVisibility(View.GONE);
                    }
                } else {
                    videoInfoContentViewHolder.authorLayout.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(videoDetail.getCameraman())) {
                    videoInfoContentViewHolder.photographyLayout.setVisibility(View.VISIBLE);
                    videoInfoContentViewHolder.photographyText.setText(videoDetail.getCameraman());
                } else {
                    videoInfoContentViewHolder.photographyLayout.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(videoDetail.getDrawer())) {
                    videoInfoContentViewHolder.draftingLayout.setVisibility(View.VISIBLE);
                    videoInfoContentViewHolder.draftingText.setText(videoDetail.getDrawer());
                } else {
                    videoInfoContentViewHolder.draftingLayout.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(videoDetail.getOverallPlanning())) {
                    videoInfoContentViewHolder.overallPlanningLayout.setVisibility(View.VISIBLE);
                    videoInfoContentViewHolder.overallPlanningText.setText(videoDetail.getOverallPlanning());
                } else {
                    videoInfoContentViewHolder.overallPlanningLayout.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(videoDetail.getDirector())) {
                    videoInfoContentViewHolder.choreographerLayout.setVisibility(View.VISIBLE);
                    videoInfoContentViewHolder.choreographerText.setText(videoDetail.getDirector());
                } else {
                    videoInfoContentViewHolder.choreographerLayout.setVisibility(View.GONE);
                }
                // Reporter names are concatenated with a space after each, so names A and B give
                // "A B ".
                if (videoDetail.getReporters() != null && videoDetail.getReporters().size() > 0) {
                    videoInfoContentViewHolder.reporterLayout.setVisibility(View.VISIBLE);
                    List<VideoDetailBean.ReportersBean> reportersBeans = videoDetail.getReporters();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < reportersBeans.size(); i++) {
                        stringBuffer.append(reportersBeans.get(i).getName() + " ");
                    }
                    videoInfoContentViewHolder.reporterText.setText(stringBuffer.toString());
                } else {
                    videoInfoContentViewHolder.reporterLayout.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(videoDetail.getCorrespondent())) {
                    videoInfoContentViewHolder.correspondentLayout.setVisibility(View.VISIBLE);
                    videoInfoContentViewHolder.correspondentText.setText(videoDetail.getCorrespondent());
                } else {
                    videoInfoContentViewHolder.correspondentLayout.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(videoDetail.getCopyright())) {
                    if (videoDetail.getCopyright().equals("1")) {
                        videoInfoContentViewHolder.videoDetailOriginalTag.setType(200);
                        videoInfoContentViewHolder.videoDetailOriginalTag.setVisibility(View.VISIBLE);
                    } else {
                        videoInfoContentViewHolder.videoDetailOriginalTag.setVisibility(View.GONE);
                    }
                } else {
                    videoInfoContentViewHolder.videoDetailOriginalTag.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Holder for related-video rows; ButterKnife fills its fields in the constructor.
     */
    class RecommendViewHolder {
        @Bind(R.id.fl_comment_head)
        View flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView title;

        @Bind(R.id.video_list_recommend_content)
        View content;
        @Bind(R.id.recommend_video_item_image)
        ImageView imageView;
        @Bind(R.id.detail0)
        TextView detail0;
        @Bind(R.id.detail1)
        TextView detail1;
        @Bind(R.id.detail2)
        TextView detail2;
        @Bind(R.id.detail3)
        TextView detail3;

        @Bind(R.id.recommend_fl)
        FrameLayout recommend_fl;
        @Bind(R.id.recommend_video_item_title)
        TextView recommendVideoItemTitle;
        @Bind(R.id.line_view)
        View lineView;


        RecommendViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for the header row; besides holding the views, it handles taps on the like, collect,
     * reward and share buttons.
     */
    class VideoInfoContentViewHolder {
        @Bind(R.id.video_detail_title)
        TypefaceTextViewInCircle videoDetailTitle;
        @Bind(R.id.video_detail_content)
        JustifyTextView videoDetailContent;
        @Bind(R.id.video_detail_time)
        TypefaceTextView videoDetailTime;
        @Bind(R.id.video_detail_source)
        TypefaceTextView videoDetailSource;
        @Bind(R.id.video_detail_like)
        ImageView videoDetailLike;
        @Bind(R.id.video_detail_like_num)
        TypefaceTextView videoDetailLikeNum;
        @Bind(R.id.video_detail_collect)
        ImageView videoDetailCollect;
        @Bind(R.id.video_detail_share_wechatmoments)
        ImageView videoDetailSharewechatMoments;
        @Bind(R.id.video_detail_share_wexin)
        ImageView videoDetailShareWexin;
        @Bind(R.id.video_detail_share_sina)
        ImageView videoDetailShareSina;
        @Bind(R.id.video_detail_share_qq)
        ImageView videoDetailShareQq;
        @Bind(R.id.video_detail_share_bg)
        LinearLayout videoDetailShareBg;
        @Bind(R.id.video_detail_reward_layout)
        LinearLayout videoDetailRewardLayout;
        @Bind(R.id.video_detail_reward)
        ImageView videoDetailReward;
        @Bind(R.id.video_detail_reward_num)
        TextView videoDetailRewardNum;

        @Bind(R.id.edit_text)
        TypefaceTextViewInCircle editText;
        @Bind(R.id.edit_layout)
        LinearLayout editLayout;
        @Bind(R.id.author_text)
        TypefaceTextViewInCircle authorText;
        @Bind(R.id.author_layout)
        LinearLayout authorLayout;
        @Bind(R.id.reporter_text)
        TypefaceTextViewInCircle reporterText;
        @Bind(R.id.reporter_layout)
        LinearLayout reporterLayout;
        @Bind(R.id.photography_text)
        TypefaceTextViewInCircle photographyText;
        @Bind(R.id.photography_layout)
        LinearLayout photographyLayout;
        @Bind(R.id.drafting_text)
        TypefaceTextViewInCircle draftingText;
        @Bind(R.id.drafting_layout)
        LinearLayout draftingLayout;
        @Bind(R.id.overallPlanning_text)
        TypefaceTextViewInCircle overallPlanningText;
        @Bind(R.id.overallPlanning_layout)
        LinearLayout overallPlanningLayout;
        @Bind(R.id.choreographer_text)
        TypefaceTextViewInCircle choreographerText;
        @Bind(R.id.choreographer_layout)
        LinearLayout choreographerLayout;
        @Bind(R.id.correspondent_text)
        TypefaceTextViewInCircle correspondentText;
        @Bind(R.id.correspondent_layout)
        LinearLayout correspondentLayout;
        @Bind(R.id.video_detail_original_tag)
        TagTextView videoDetailOriginalTag;

        VideoInfoContentViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        /**
         * Each button maps to one DetailView callback: collect to onCommentListEnd, like to
         * onEmpty, reward to onCommentDeleted. The share buttons go to onCommentCountChanged with
         * 1 for wexin, 2 for QQ, 3 for Sina and 4 for WeChat moments.
         */
        @OnClick({R.id.video_detail_collect, R.id.video_detail_like, R.id.video_detail_reward, R.id.video_detail_share_qq, R.id.video_detail_share_sina, R.id.video_detail_share_wechatmoments, R.id.video_detail_share_wexin})
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.video_detail_collect) {
                if (listener != null)
                    listener.onCommentListEnd();
            } else if (id == R.id.video_detail_like) {
                // Like taps are dropped when ClickFilter.isFastClick() reports true.
                if (ClickFilter.isFastClick()) return;
                if (listener != null)
                    listener.onEmpty();
            } else if (id == R.id.video_detail_reward) {
                if (listener != null)
                    listener.onCommentDeleted();
            } else if (id == R.id.video_detail_share_qq) {
                if (listener != null)
                    listener.onCommentCountChanged(2);
            } else if (id == R.id.video_detail_share_sina) {
                if (listener != null)
                    listener.onCommentCountChanged(3);
            } else if (id == R.id.video_detail_share_wechatmoments) {
                if (listener != null)
                    listener.onCommentCountChanged(4);
            } else if (id == R.id.video_detail_share_wexin) {
                if (listener != null)
                    listener.onCommentCountChanged(1);
            }
        }
    }

    /**
     * Holder for all comment rows; it keeps the bound comment so its reply and report taps know
     * which comment they belong to.
     */
    class CommentViewHolder {
        @Bind(R.id.fl_comment_head)
        View flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TypefaceTextView dianzanTv;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.reply_lv)
        NonScrollableListView replyLv;
        @Bind(R.id.more_reply_text)
        TypefaceTextView moreReplyText;
        @Bind(R.id.tv_Comment_Report)
        TypefaceTextView commentReport;
        @Bind(R.id.text_reply)
        TypefaceTextView commentReply;
        @Bind(R.id.vertical_line_view)
        View vertical_line_view;
        @Bind(R.id.more_comment_btn)
        TextView moreCommentBtn;
        @Bind(R.id.line_view)
        View lineView;
        //精彩评论
        @Bind(R.id.tv_Comment_Good)
        TypefaceTextView goodComment;

        /**
         * Set by getView through setComment on every bind.
         */
        private Comment comment;

        @OnClick({R.id.text_reply, R.id.tv_Comment_Report})
        public void onClick(View view) {
            int i = view.getId();
            // Reply taps hand the bound comment to listener.onCommentAdded.
            if (i == R.id.text_reply) {
                if (listener != null) {
                    listener.onCommentAdded(comment);
                }
            } else if (i == R.id.tv_Comment_Report) {
                // When BaseApp.debugEnabled is true and a comment is bound, a report tap opens
                // ReportActivity with the comment id as a string and sourceType 0. When
                // debugEnabled is false, the login screen opens instead.
                if (BaseApp.debugEnabled) {
                    if (comment != null) {
                        context.startActivity(new Intent(context,
                                ReportActivity.class).putExtra("rootID", comment.getId() + "").putExtra("sourceType", 0));
                    }
                } else {
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                }
            }
        }

        public void setComment(Comment comment) {
            this.comment = comment;
        }

        CommentViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


    /**
     * Replaces the lists, counts, title, time and content from a new detail without notifying the
     * list, so the caller must call notifyDataSetChanged to redraw. The header's other values
     * still come from the videoDetail field, which this method leaves unchanged.
     */
    public void refreshDetail(VideoDetailBean videoDetail) {
        related = videoDetail.getRelated();
        // A null hot or latest list keeps the previous list and count, while a null related list
        // resets relatedCount to 0; either way, each count stays in step with its list.
        if (videoDetail.getVideoHotComment() != null) {
            hotComments = videoDetail.getVideoHotComment();
            if (hotComments != null) {
                hotCommentCount = hotComments.size();
            }
        }
        if (videoDetail.getVideoNewComment() != null) {
            newComments = videoDetail.getVideoNewComment();
            if (newComments != null) {
                newCommentCount = newComments.size();
            }
        }
        if (related != null) {
            relatedCount = related.size();
        } else {
            relatedCount = 0;
        }
        //新闻内容
        title = videoDetail.getTitle();
        // Unlike the constructor, this uses DateUtils.formatShortDate for the publish time.
        publishTime = DateUtils.formatShortDate(DateUtils.parseToMillis(null, videoDetail
                .getPublishtime()));
        String content = videoDetail.getContent();
        // Content is cleaned by StringUtils2.filterHtml, not by the paragraph rewriting used in
        // the constructor.
        content = StringUtils2.filterHtml(content);
        this.content = content;
    }

    /**
     * The value must parse as an integer, because getView reads it with Integer.valueOf on the
     * last row.
     */
    public void setNewCommentTotal(String newCommentTotal) {
        this.newCommentTotal = newCommentTotal;
    }
}
