/*
 * Butter Knife binder that assigns the required reply_comment_list view to replyCommentList on
 * bind and clears it on unbind.
 */
package com.galvovex.product.comment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyCommentView$$ViewBinder<T extends ReplyCommentView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Binding fails when the layout has no view with this id.
        target.replyCommentList = finder.castView((View) finder.findRequiredView(source, R.id.reply_comment_list, "field 'replyCommentList'"), R.id.reply_comment_list, "field 'replyCommentList'");
    }

    @Override
    public void unbind(T target) {
        target.replyCommentList = null;
    }
}
