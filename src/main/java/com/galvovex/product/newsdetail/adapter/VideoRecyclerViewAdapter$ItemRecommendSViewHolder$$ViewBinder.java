/*
 * Copies thirteen views from a layout into the package-private fields of the recommend view
 * holder, and clears them again. It binds the same ids to the same field names as the comment
 * holder's binder, so a layout used for either must carry all thirteen ids. bind fetches each view
 * through the ButterKnife Finder, failing if an id is absent, then casts it to the field's type.
 * unbind nulls the same fields, and a field added to one method needs a line in the other.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.NonScrollableListView;

/**
 * Because T may be any subclass of the holder, one binder serves those subclasses too; the shared
 * package gives it direct access to the fields.
 */
public class VideoRecyclerViewAdapter$ItemRecommendSViewHolder$$ViewBinder<T extends VideoRecyclerViewAdapter$ItemRecommendSViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Carries no fields, so a single instance can bind any number of holders.
     */
    public VideoRecyclerViewAdapter$ItemRecommendSViewHolder$$ViewBinder() {
    }

    /**
     * Each lookup searches source through the Finder and fails on a missing id; the field-name
     * string goes into the failure message, and castView checks the view's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Assignment follows this order, so a failed lookup leaves the fields above it set: a
        // missing more_reply_text id would leave the first twelve fields holding views.
        target.flCommentHead = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'"), R.id.fl_comment_head, "field 'flCommentHead'");
        target.commentListHeader = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'"), R.id.comment_list_header, "field 'commentListHeader'");
        target.newcommentUserPhoto = (NewUIRoundImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"), R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
        target.textNewcommentAuthor = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        target.textNewcommentTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
        target.newcommentGreatImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'");
        target.newcommentGreatCancleImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
        target.commentPriseFl = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'");
        target.newcommentGreatCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'");
        target.dianzanTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
        target.textNewcommentContent = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
        // The view under reply_lv must be a NonScrollableListView, so a plain ListView with this id
        // fails the cast.
        target.replyLv = (NonScrollableListView)finder.castView((View)finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'"), R.id.reply_lv, "field 'replyLv'");
        // Last in the sequence, so it is assigned only if all twelve lookups before it succeeded.
        target.moreReplyText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'"), R.id.more_reply_text, "field 'moreReplyText'");
    }

    /**
     * Clearing every field removes the holder's references to the views, so they can be released
     * while the holder is still kept.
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
    }
}
