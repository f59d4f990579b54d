/*
 * Feeds a list view with reply comments, one row per comment up to a cap. Each row shows a masked
 * author name, the content, a relative time, a report button and a like control. getView recycles
 * rows through a ButterKnife ViewHolder kept in the view tag, and it takes the praised state from
 * the CommentDialog praise store. The context, praise store, animation and praise listener are
 * package-visible because PraiseClickListener and PraiseCallback use them. Those two classes also
 * use getPraiseUrl and buildPraiseParams to send a praise and update the row.
 */
package com.galvovex.product.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.product.widget.TypefaceTextView;

import comment.CommentDialog;

import app.util3.DateUtils;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReplyCommentAdapter extends BaseAdapter {

    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private ArrayList<Comment> cachedComments = new ArrayList();

    private String commentLabel="评论";
    private boolean showHeader = false;

    private boolean allowReply = true;


    Context context;


    CommentDialog praiseStore;
    Animation likeAnimation;

    private ForegroundColorSpan highlightSpan;
    private ForegroundColorSpan contentSpan;
    private ForegroundColorSpan timeSpan;
    private RelativeSizeSpan sizeSpan;

    private String userId;
    private int count;

    public ReplyCommentAdapter(Context context,ArrayList<Comment> comments) {
        // The given list is kept, not copied, so addComments also adds to the caller's list.
        this.comments=comments;

        this.context=context;
        praiseStore=new CommentDialog(context);
        this.userId=userId;
        this.count=count;
        // Loaded once and shared by every row. PraiseCallback cancels and restarts it for each
        // praise.
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);

        initSpans();
    }

    @Override
    public int getCount() {
        // Shows at most ReaderApplication.replyCount rows. With a cap of 3, five comments give a
        // count of 3 and two comments give 2.
        return comments.size()>Integer.valueOf(ReaderApplication.replyCount) ?Integer.valueOf(ReaderApplication.replyCount) : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh=null;
        // A new row is inflated when there is no view to recycle or the recycled view carries no
        // holder; otherwise that view's holder is reused.
        if(convertView==null||convertView.getTag()==null){
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.xdkb_replycomment_list_item,viewGroup,false);
            vh=new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }
        final Comment tp=comments.get(position);
        vh.textNewcommentAuthor.setText(AppUtils.maskPhoneNumber(tp.getUserName()) + ":");
        vh.textNewcommentContent.setText(tp.getContent());
        vh.textNewcommentTime.setText(DateUtils.formatTimeAgo(DateUtils.parseToMillis(null,tp.getCreated())));

        // Both the report and like listeners are set again on every bind, so a recycled row acts
        // on the comment it now shows, not the one it showed before.
        vh.tv_CommentReply_Report.setOnClickListener(view -> reportComment(tp,view));

        /** 点赞部分 **/
        //设置评论赞列表
        Comment praiseComment = praiseStore.getComment(tp.getId());
        int praiseCount = tp.getCountPraise();
        // A comment found in the praise store is shown as praised, with an orange count. Otherwise
        // the plain icon and a grey count are shown.
        if (praiseComment != null) {
            vh.iv_CommentReply_LikeNor.setVisibility(View.GONE);
            vh.iv_CommentReply_LikeSe.setVisibility(View.VISIBLE);
            vh.tv_CommentReply_LikeCount.setTextColor(Color.parseColor("#F45E23"));

        } else {
            vh.iv_CommentReply_LikeNor.setVisibility(View.VISIBLE);
            vh.iv_CommentReply_LikeSe.setVisibility(View.GONE);
            vh.tv_CommentReply_LikeCount.setTextColor(Color.parseColor("#999999"));
        }
        // A zero count hides the number instead of showing 0.
        if(praiseCount == 0){
            vh.tv_CommentReply_LikeCount.setVisibility(View.GONE);
        }else{
            vh.tv_CommentReply_LikeCount.setVisibility(View.VISIBLE);
            vh.tv_CommentReply_LikeCount.setText(String.valueOf(praiseCount));
        }

        //添加点赞监听
        vh.fl_CommentReply_Like.setOnClickListener(new PraiseClickListener(this,vh,tp));

        return convertView;
    }

    public void addComments(ArrayList<Comment> comments) {
        // Appends and redraws. getCount still caps the number of rows shown.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void setPraiseListener(OnPraiseChangedListener listener) {
        praiseListener = listener;
    }

    /**
     * Set through setPraiseListener. It may stay null, which PraiseCallback checks before calling
     * it.
     */
    OnPraiseChangedListener praiseListener;

    public interface OnPraiseChangedListener {
        void onPraiseChanged(int commentID, int praiseCount);
    }

    /**
     * Builds the praise endpoint from the app's base-address string resource followed by "event".
     */
    final String getPraiseUrl() {
        Resources res = ReaderApplication.getInstance().getResources();
        String url = res.getString(R.string.app_global_address) + "event";
        return url;
    }

    /**
     * Request body for a praise: the comment id, fixed type and eventType values of "1", and the
     * given user id (PraiseClickListener passes the comment's getUserID()). It also carries the
     * app version as userOtherID and BaseApp.counter as siteID.
     */
    final HashMap buildPraiseParams(String userID, String commentID) {
        HashMap params = new HashMap();
        params.put("id", commentID);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userID);
        params.put("userOtherID", ReaderApplication.getInstance().appVersion);
        params.put("siteID", String.valueOf("" + BaseApp.counter));
        return params;
    }

    /**
     * Holds one row's views, filled by the generated ViewBinder inside the constructor.
     */
    static class ViewHolder{
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @Bind(R.id.tv_CommentReply_Report)
        TypefaceTextView tv_CommentReply_Report;
        @Bind(R.id.fl_CommentReply_Like)
        FrameLayout fl_CommentReply_Like;

        @Bind(R.id.iv_CommentReply_LikeSe)
        ImageView iv_CommentReply_LikeSe;
        @Bind(R.id.tv_CommentReply_LikeCount)
        TypefaceTextView tv_CommentReply_LikeCount;

        @Bind(R.id.iv_CommentReply_LikeNor)
        ImageView iv_CommentReply_LikeNor;
        @Bind(R.id.tv_CommentReply_LikeTV)
        TypefaceTextView tv_CommentReply_LikeTV;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    private void reportComment(Comment _comt, View v) {
        // Opens the report screen, passing the comment's getCommentId as a string rootID and a
        // sourceType of 0.
        context.startActivity(new Intent(context,ReportActivity.class).putExtra("rootID",""+_comt.getCommentId()).putExtra("sourceType",0));
    }

    /**
     * Builds the colour and size spans once per adapter: a blue, a dark grey and a light grey
     * colour, and a 0.9 relative size.
     */
    private void initSpans() {
        highlightSpan = new ForegroundColorSpan(Color.rgb(0x13, 0xaf, 0xfd));
        contentSpan = new ForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33));
        timeSpan = new ForegroundColorSpan(Color.rgb(0x99, 0x99, 0x99));
        sizeSpan = new RelativeSizeSpan(0.9f);
    }
}
