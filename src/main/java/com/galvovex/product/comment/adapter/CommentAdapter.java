/*
 * Feeds a ListView of article comments. Each row shows a section header, the author, time and
 * content, the praise state, the inline replies from topDiscuss and an image grid. Its taps open
 * the reply list, the report screen, the image browser or the login screen. getView reads the
 * shared comments list and hotCount to decide whether a row starts the hot section or the latest
 * section, and it checks commentStore to mark comments already praised. A praise tap goes to
 * CommentPriseClickListener, which sends the buildPraiseParams map to getEventUrl and lets
 * PriseRequestCallback update the list, the store and the row. updateComments swaps in new
 * comments and recomputes hotCount before the list redraws.
 */
package com.galvovex.product.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.obraren.LiveGridImageAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.ImageBrowseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.NonScrollableListView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.ProcessUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.util3.DateUtils;

import com.bumptech.glide.Glide;

import comment.CommentDialog;

public class CommentAdapter extends BaseAdapter {
    /**
     * context, userId and comments are package-visible because CommentPriseClickListener and
     * PriseRequestCallback read them directly. comments is the caller's own list object, which is
     * kept and later refilled in place.
     */
    Context context;
    String userId;
    ArrayList<Comment> comments;


    static class ViewHolder {
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @Bind(R.id.reply_lv)
        NonScrollableListView replyLv;
        @Bind(R.id.more_reply_text)
        TextView moreReplyText;
        @Bind(R.id.comment_img_grid)
        NoScrollGridView imgGrid;
        //回复
        @Bind(R.id.text_reply)
        TextView reply;
        @Bind(R.id.vertical_line_view)
        View vertical_line_view;
        @Bind(R.id.tv_Comment_Report)
        TypefaceTextView tvCommentReprort;
        @Bind(R.id.v_Comment_NewsDivi)
        View v_Comment_NewsDivi;
        @Bind(R.id.tv_Comment_Good)
        TypefaceTextView tv_Comment_Good;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * hotCount is the number of leading rows in the hot section, where 0 means every row is a
     * latest comment. size is the hot count passed to the last update. threshold is the dbSize
     * argument: the list length below which updateComments drops the hot section.
     */
    private int hotCount;
    private int size;
    private int threshold;

    /**
     * commentStore records praised comments and replies, and getView treats a non-null getComment
     * result as already praised. praiseAnimation is one shared instance that plays on the floating
     * praise label of whichever row was praised.
     */
    CommentDialog commentStore;
    private OnReplyClickListener replyListener;
    Animation praiseAnimation;

    /**
     * hotCount is kept only when the list has at least that many items; otherwise it becomes 0.
     * With 10 comments and hotCount 3, the first 3 rows are hot. With 2 comments and hotCount 3,
     * no hot header appears. A null list also gives 0.
     */
    public CommentAdapter(Context context, ArrayList<Comment> comments, int hotCount, int dbSize, String userId, OnReplyClickListener replyListener, String theNewsID, String theNewsTitle, String theNewsFullNodeIDs, boolean isDiscuss, String auditType) {
        this.comments = comments;
        this.hotCount = hotCount;
        this.size = hotCount;
        this.threshold = dbSize;
        this.context = context;
        commentStore = new CommentDialog(context);
        this.userId = userId;
        this.replyListener = replyListener;

        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);

        if (comments != null && comments.size() >= hotCount) {
            this.hotCount = hotCount;
        } else {
            this.hotCount = 0;
        }
        // imageUrl holds theNewsID and is forwarded to CommentReplyListActivity under the key
        // "imageUrl"; title, fullNodeName, isDiscuss and auditType are forwarded the same way.
        imageUrl = theNewsID;
        this.title = theNewsTitle;
        this.fullNodeName = theNewsFullNodeIDs;
        this.isDiscuss = isDiscuss;
        this.auditType = auditType;

        // canReply ends up true only when isDiscuss is true and auditType is not "2"; a blank
        // auditType leaves the decision to isDiscuss alone.
        if (!StringUtils.isBlank(auditType)) {
            if (auditType.equals("2")) {
                canReply = false;
            } else if (this.isDiscuss) {
                //评论必须是开启的
                canReply = true;
            } else {
                canReply = false;
            }
        } else if (this.isDiscuss) {
            canReply = true;
        } else {
            canReply = false;
        }
    }

    //点赞
    final HashMap buildPraiseParams(String userId, String id) {
        // Builds the form fields for a praise event: the comment id, a fixed type and eventType of
        // "1", the user id, the app version as userOtherID and BaseApp.counter as the siteID text.
        // CommentPriseClickListener calls it with adapter.userId.
        HashMap params = new HashMap();
        params.put("id", id);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userId);
        params.put("userOtherID", ReaderApplication.getInstance().appVersion);
        String siteID = BaseApp.counter + "";
        params.put("siteID", siteID + "");
        return params;
    }

    /**
     * The event endpoint is the app_global_address string resource with "event" appended, and it
     * is read again on each call.
     */
    final String getEventUrl() {
        return ReaderApplication.getInstance().getResources().getString(R.string
                .app_global_address) + "event";
    }


    /**
     * One row per comment. Section headers are drawn inside rows rather than added as extra items,
     * so each position maps straight onto a comment.
     */
    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isSelected = false;
    private boolean replyEnabled = true;

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    private String label = "评论";

    private boolean canReply;

    /**
     * Binds one row for comments.get(position), reusing the recycled view's holder when its tag is
     * set. Because rows are recycled, every widget whose visibility or listener depends on the
     * comment is set on each call, including the hidden defaults.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        //优化listview
        if (v == null || v.getTag() == null) {
            v = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        final Comment comment = comments.get(position);

        // discuss stays null when no site config is loaded; in that case a user ID of -100 keeps
        // its own name and icon.
        ConfigResponse.Discuss discuss = null;
        if (ReaderApplication.getInstance().siteConfig != null) {
            discuss = ReaderApplication.getInstance().siteConfig.getDiscuss();
        }

        // Traced with hotCount 3: row 0 shows "热门评论" with no divider, row 3 shows "最新评论" with the
        // divider visible, and every other row hides the header. With hotCount 0, row 0 takes the
        // second branch and shows "最新评论". Because that branch is tested before position ==
        // hotCount, row 0's divider stays hidden.
        if (position == 0 && hotCount > 0) {
            viewHolder.v_Comment_NewsDivi.setVisibility(View.GONE);

            viewHolder.flCommentHead.setVisibility(View.VISIBLE);
            viewHolder.commentListHeader.setText("热门评论");

        } else if (position == 0 && hotCount == 0) {//列表都是新评论,隐藏热门评论
            viewHolder.v_Comment_NewsDivi.setVisibility(View.GONE);

            viewHolder.flCommentHead.setVisibility(View.VISIBLE);
            viewHolder.commentListHeader.setText("最新评论");
        } else if (position == hotCount) {
            viewHolder.v_Comment_NewsDivi.setVisibility(View.VISIBLE);

            viewHolder.flCommentHead.setVisibility(View.VISIBLE);
            viewHolder.commentListHeader.setText("最新评论");
        } else {
            viewHolder.v_Comment_NewsDivi.setVisibility(View.GONE);

            viewHolder.flCommentHead.setVisibility(View.GONE);
        }

        // userName, masked or replaced by the configured default name, is only tested for a
        // backslash. The text shown is comment.getUserName() itself, passed through decodeUnicode
        // when that test matches.
        String userName = AppUtils.maskPhoneNumber(comment.getUserName());
        if (comment.getUserID() == -100 && discuss != null) {
            userName = discuss.getDefaultName();
        }
        if (!TextUtils.isEmpty(comment.getUserName()) && userName.contains("\\")) {
            viewHolder.textNewcommentAuthor.setText(StringUtils2.decodeUnicode(comment.getUserName()));
        } else {
            viewHolder.textNewcommentAuthor.setText(comment.getUserName());
        }


        if (comment.getIsWonderful() == 1) {//是不是精彩跟帖
            viewHolder.tv_Comment_Good.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_Comment_Good.setVisibility(View.GONE);
        }

        viewHolder.textNewcommentContent.setText(comment.getContent());

        // Reset to hidden on each bind so a recycled row never keeps the link from its previous
        // comment; it is shown again below only when there are more replies than the configured
        // count.
        viewHolder.moreReplyText.setVisibility(View.GONE);
        if (comment.getTopDiscuss() == null) {
            viewHolder.replyLv.setVisibility(View.GONE);
        } else {
            viewHolder.replyLv.setVisibility(View.VISIBLE);
            // A new ReplyCommentAdapter is created on every bind for this comment's topDiscuss
            // replies.
            ReplyCommentAdapter adapter = new ReplyCommentAdapter(context, comment.getTopDiscuss());
            viewHolder.replyLv.setAdapter(adapter);
            adapter.setPraiseListener(new ReplyCommentAdapter.OnPraiseChangedListener() {
                @Override
                public void onPraiseChanged(int replyId, int praiseCount) {
                    // Scans the inline replies of every comment, not just this row's. It sets the
                    // new count on each reply with that id and saves it to commentStore, then the
                    // whole list redraws.
                    for (int i = 0; i < comments.size(); i++) {//在回复列表中按ID查找回复,更新点赞数
                        if (comments.get(i).getTopDiscuss() != null) {
                            for (int j = 0; j < comments.get(i).getTopDiscuss().size(); j++) {
                                if (comments.get(i).getTopDiscuss().get(j).id == replyId) {//找到了点赞的数据,更新
                                    comments.get(i).getTopDiscuss().get(j).setCountPraise(praiseCount);
                                    //dialog更新点赞
                                    commentStore.saveComment(comments.get(i).getTopDiscuss().get(j));
                                }
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // Tapping any inline reply opens the reply list for the parent comment; the tapped
            // position is not used.
            viewHolder.replyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳转到回复列表Activity
                    Intent intent = new Intent(context, CommentReplyListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parentComment", comment);
                    bundle.putInt("parentId", comment.getId());
                    bundle.putInt("type", 0);
                    bundle.putString("imageUrl", imageUrl);
                    bundle.putString("title", title);
                    bundle.putString("fullNodeName", fullNodeName);
                    bundle.putString("auditType", auditType);
                    bundle.putBoolean("isDiscuss", isDiscuss);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });

            Log.d("getTopDiscuss", "getTopDiscuss-size:" + comment.getCountDiscuss());
            ProcessUtils.log("回复评论个数", comment.getContent() + "___" + comment.getTopDiscuss().size());
            // The "more replies" link appears only when the total reply count exceeds
            // replyCount. Integer.valueOf throws NumberFormatException if that setting is not
            // numeric.
            if (comment.getCountDiscuss() > Integer.valueOf(ReaderApplication.replyCount)) {
                viewHolder.moreReplyText.setVisibility(View.VISIBLE);
                viewHolder.moreReplyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到回复列表Activity
                        Intent intent = new Intent(context, CommentReplyListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parentComment", comment);
                        bundle.putInt("parentId", comment.getId());
                        bundle.putInt("type", 0);
                        bundle.putString("imageUrl", imageUrl);
                        bundle.putString("title", title);
                        bundle.putString("fullNodeName", fullNodeName);
                        bundle.putString("auditType", auditType);
                        bundle.putBoolean("isDiscuss", isDiscuss);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        }

        //条目跳转回复列表Activity
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到回复列表Activity
                Intent intent = new Intent(context, CommentReplyListActivity.class);
                // Unlike the inline-reply and more-replies taps, a tap on the row itself also
                // passes the article id under theNewsID.
                Bundle bundle = new Bundle();
                bundle.putSerializable("parentComment", comment);
                bundle.putInt("parentId", comment.getId());

                bundle.putString("theNewsID", comment.getArticleId());
                bundle.putString("imageUrl", imageUrl);
                bundle.putString("title", title);
                bundle.putInt("type", 0);
                bundle.putString("fullNodeName", fullNodeName);
                bundle.putString("auditType", auditType);
                bundle.putBoolean("isDiscuss", isDiscuss);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // A stored entry for this comment id marks it as already praised: the second icon is shown
        // and the count turns orange. CommentPriseClickListener reads that same icon's visibility
        // to refuse a second praise.
        Comment info = commentStore.getComment(comment.getId());
        int countPraise = comment.getCountPraise();
        if (info != null) {
            // 点过赞
            viewHolder.newcommentGreatImage.setVisibility(View.GONE);
            viewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            viewHolder.newcommentGreatCount.setTextColor(Color.parseColor("#F45E23"));
        } else {
            // 没点过
            viewHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
            viewHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
            viewHolder.newcommentGreatCount.setTextColor(Color.parseColor("#999999"));
        }

        // 设置点赞数
        if (countPraise == 0) {
            // A count of 0 hides the number instead of showing "0".
            viewHolder.newcommentGreatCount.setVisibility(View.GONE);
        } else {
            viewHolder.newcommentGreatCount.setVisibility(View.VISIBLE);
            viewHolder.newcommentGreatCount.setText(String.valueOf(countPraise));
        }


        // created is parsed with a null first argument, and the result is shown as a relative
        // time.
        String dateStr = DateUtils.formatTimeAgo(DateUtils.parseToMillis(null, comment.getCreated()));
        viewHolder.textNewcommentTime.setText(dateStr);

        // When databaseHelper.isSetOpen is set, avatars load only while onWifi is true; otherwise
        // the default head drawable is shown. When isSetOpen is not set, avatars always load.
        // Glide skips the disk cache for avatars. The default icon for user ID -100 is applied
        // only in the Wi-Fi branch.
        if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
            if (ReaderApplication.getInstance().databaseHelper.onWifi) {
                String commentIcon = comment.getUserIcon();
                if (comment.getUserID() == -100 && discuss != null) {
                    commentIcon = discuss.getDefaultIcon();
                }
                Glide.with(context)
                        .load(commentIcon)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.membercenter_head_jb)
                        .error(R.drawable.membercenter_head_jb)
                        .dontAnimate()
                        .into(viewHolder.newcommentUserPhoto);
            } else {
                viewHolder.newcommentUserPhoto.setImageResource(R.drawable.membercenter_head_jb);
            }
        } else {
            //用户头像

            Glide.with(context)
                    .load(comment.getUserIcon())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.membercenter_head_jb)
                    .error(R.drawable.membercenter_head_jb)
                    .dontAnimate()
                    .into(viewHolder.newcommentUserPhoto);
        }

        //点赞动画
        if (null != praiseAnimation) {
            // The shared animation is cancelled and the floating label hidden on each bind, so a
            // recycled row does not carry a running praise effect from another comment.
            praiseAnimation.cancel();
        }

        viewHolder.dianzanTv.setVisibility(View.GONE);

        // A new listener is attached on each bind, tying the praise tap to this holder and this
        // comment.
        viewHolder.commentPriseFl.setOnClickListener(new CommentPriseClickListener(this, viewHolder, comment));
        viewHolder.tvCommentReprort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen receives this row's commentId as a string under rootID, with
                // sourceType 0.
                context.startActivity(new Intent(context, ReportActivity.class)
                        .putExtra("rootID", "" + comments.get(position).getCommentId())
                        .putExtra("sourceType", 0));
            }
        });

        // The reply button and its separator line are shown or hidden together, following
        // canReply.
        if (!canReply) {
            viewHolder.reply.setVisibility(View.GONE);
            viewHolder.vertical_line_view.setVisibility(View.GONE);
        } else {
            viewHolder.reply.setVisibility(View.VISIBLE);
            viewHolder.vertical_line_view.setVisibility(View.VISIBLE);
        }
        viewHolder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply tap reaches replyListener only when BaseApp.debugEnabled, canReply and
                // replyEnabled all hold. With debugEnabled false it opens NewLoginActivity, and
                // with canReply false it shows a toast.
                if (BaseApp.debugEnabled) {
                    if (canReply) {
                        if (replyEnabled) {
                            replyListener.onReplyClick(comment);
                        }
                    } else {
                        ToastUtils.showShortToast(context, "禁止评论");
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });


        ArrayList<Comment.Attachment> attachments = comment.getAttachments();
        // Traced: 2 attachments give 2 columns at item size 1.5, 5 attachments give 3 columns at
        // size 1, and none gives 0 columns with an empty grid.
        final ArrayList<String> list = new ArrayList<>();
        // 图片列数
        int columnNum = attachments.size() < 3 ? attachments.size() : 3;
        // 图片尺寸
        float itemSize = attachments.size() < 3 ? 1.5f : 1f;
        for (int i = 0; i < attachments.size(); i++) {
            list.add(attachments.get(i).url);
        }
        viewHolder.imgGrid.setNumColumns(columnNum);
        viewHolder.imgGrid.setAdapter(new LiveGridImageAdapter(context, list, itemSize));
        // The grid tap sends the whole URL list plus the tapped index, so the browser can page
        // through every image of this comment.
        viewHolder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //查看图片
                Intent it = new Intent(context, ImageBrowseActivity.class);
                it.putStringArrayListExtra("imageList", list);
                Log.d("test", list.size() + "");
                it.putExtra("index", position);
                context.startActivity(it);
            }
        });

        return v;
    }

    private String imageUrl;
    private String title;
    private String fullNodeName;
    private boolean isDiscuss;
    private String auditType;

    /**
     * Refills the same list object, so result must not be that list itself, because clear() would
     * empty it before addAll. hotCount becomes 0 when the new list is shorter than threshold, and
     * the given size otherwise. With threshold 20, 15 items give no hot section; 25 items with
     * size 5 put the latest header at row 5.
     */
    public void updateComments(ArrayList<Comment> result, int size) {
        ProcessUtils.log("评论长度", result.size() + "");
        comments.clear();
        comments.addAll(result);
        this.size = size;
        if (comments != null && comments.size() < threshold) {
            this.hotCount = 0;
        } else {
            this.hotCount = this.size;
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the Comment whose reply button was tapped, and only when the checks in getView's
     * reply listener pass.
     */
    public interface OnReplyClickListener {
        void onReplyClick(Object comment);
    }


}
