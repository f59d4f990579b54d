/*
 * Wires a comment row's views into a VideoListAdapter.CommentViewHolder and releases them again.
 * bind looks up each view by id in the row, narrows it to the holder field's type and stores it.
 * The reply and report views also get a click listener that forwards to the holder's onClick,
 * which tells the two apart by view id. unbind clears the same fields, so it pairs with an earlier
 * bind on the same holder.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.NonScrollableListView;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * Implements ButterKnife's ViewBinder for CommentViewHolder or any subtype; ButterKnife.bind(this,
 * convertView) in the holder's constructor is what reaches this bind.
 */
public class VideoListAdapter$CommentViewHolder$$ViewBinder<T extends VideoListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because the anonymous click listeners below capture it. findRequiredView
     * throws when an id is absent from source, so the comment row layout must contain every id
     * listed here. The quoted text only names the field in that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Plain View fields such as flCommentHead skip castView, since a View needs no narrowing.
        target.flCommentHead = (View) finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
        target.commentListHeader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'"), R.id.comment_list_header, "field 'commentListHeader'");
        target.newcommentUserPhoto = (NewUIRoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"), R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
        target.textNewcommentAuthor = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        target.textNewcommentTime = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
        target.newcommentGreatImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'");
        target.newcommentGreatCancleImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
        target.commentPriseFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'");
        target.newcommentGreatCount = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'");
        target.dianzanTv = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
        target.textNewcommentContent = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
        target.replyLv = (NonScrollableListView) finder.castView((View) finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'"), R.id.reply_lv, "field 'replyLv'");
        target.moreReplyText = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'"), R.id.more_reply_text, "field 'moreReplyText'");
        // One local view is reused for each clickable view: it is first cast into its field and
        // then given a listener. Each listener reads the tapped view from its own argument, so
        // reassigning view later does not redirect an earlier listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_Comment_Report, "field 'commentReport' and method 'onClick'");
        target.commentReport = (TypefaceTextView) finder.castView(view, R.id.tv_Comment_Report, "field 'commentReport'");
        // DebouncingOnClickListener drops rapid repeat taps before calling doClick. doClick passes
        // the tapped view on, so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The reply view follows the same pattern, and both listeners call the same onClick.
        view = (View) finder.findRequiredView(source, R.id.text_reply, "field 'commentReply' and method 'onClick'");
        target.commentReply = (TypefaceTextView) finder.castView(view, R.id.text_reply, "field 'commentReply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.vertical_line_view = (View) finder.findRequiredView(source, R.id.vertical_line_view, "field 'vertical_line_view'");
        target.moreCommentBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_comment_btn, "field 'moreCommentBtn'"), R.id.more_comment_btn, "field 'moreCommentBtn'");
        target.lineView = (View) finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.goodComment = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Comment_Good, "field 'goodComment'"), R.id.tv_Comment_Good, "field 'goodComment'");
    }

    /**
     * Nulls each of the nineteen fields set in bind, so the holder no longer references the row's
     * views.
     */
    @Override
    public void unbind(T target) {
        target.flCommentHead = null;
        target.commentListHeader = null;
        target.newcommentUserPhoto = null;
        target.textNewcommentAuthor = null;
        target.textNewcommentTime = null;
        target.newcommentGreatImage = null;
        target.newcommentGreatCancleImage = null;
        target.commentPriseFl = null;
        target.newcommentGreatCount = null;
        target.dianzanTv = null;
        target.textNewcommentContent = null;
        target.replyLv = null;
        target.moreReplyText = null;
        target.commentReport = null;
        target.commentReply = null;
        target.vertical_line_view = null;
        target.moreCommentBtn = null;
        target.lineView = null;
        target.goodComment = null;
    }
}
