/*
 * Butter Knife binder that looks up four required views in the source and assigns them to the
 * activity's fields, then nulls them all on unbind.
 */
package com.galvovex.product.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.giiso.dailysunshine.R;

public class CommentReplyListActivity$$ViewBinder<T extends CommentReplyListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The progress bar id comes from a different R class than the other three ids.
        // findRequiredView fails when the inflated layout has no view with that id.
        target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        // backBtn is a plain View field, so it needs no castView step.
        target.backBtn = finder.findRequiredView(source, com.galvovex.product.R.id.comment_back, "field 'backBtn'");
        target.replyList = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.reply_list, "field 'replyList'"), com.galvovex.product.R.id.reply_list, "field 'replyList'");
        target.comment_layout = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.comment_layout, "field 'comment_layout'"), com.galvovex.product.R.id.comment_layout, "field 'comment_layout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views.
        target.contentInitProgressbar = null;
        target.backBtn = null;
        target.replyList = null;
        target.comment_layout = null;
    }
}
