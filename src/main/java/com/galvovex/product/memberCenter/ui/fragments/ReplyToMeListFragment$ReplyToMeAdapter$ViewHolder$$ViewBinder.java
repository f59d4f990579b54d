/*
 * Finds the seven views of one reply-list row and stores them in a ViewHolder's fields, then
 * clears them again later. bind looks up each view by id under source, casts it to the field's
 * declared type and assigns it. unbind sets the same seven fields back to null.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyToMeListFragment$ReplyToMeAdapter$ViewHolder$$ViewBinder<T extends ReplyToMeListFragment.ReplyToMeAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail if the row layout lacks one of these ids, so no field is
    // left null. The quoted field name is only the label used in that failure message.
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.reply_user_name, "field 'replyUserName'");
    target.replyUserName = finder.castView(view, R.id.reply_user_name, "field 'replyUserName'");
    view = finder.findRequiredView(source, R.id.reply_user_photo, "field 'replyUserPhoto'");
    target.replyUserPhoto = finder.castView(view, R.id.reply_user_photo, "field 'replyUserPhoto'");
    view = finder.findRequiredView(source, R.id.original_content, "field 'originalContent'");
    target.originalContent = finder.castView(view, R.id.original_content, "field 'originalContent'");
    view = finder.findRequiredView(source, R.id.reply_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.reply_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.article_title, "field 'article_title'");
    target.article_title = finder.castView(view, R.id.article_title, "field 'article_title'");
    view = finder.findRequiredView(source, R.id.original_content_username, "field 'originalContentUser'");
    target.originalContentUser = finder.castView(view, R.id.original_content_username, "field 'originalContentUser'");
  }

  /**
   * This undoes bind field by field. The views themselves and the row layout are not touched.
   */
  @Override
  public void unbind(T target) {
    target.replyContent = null;
    target.replyUserName = null;
    target.replyUserPhoto = null;
    target.originalContent = null;
    target.timeView = null;
    target.article_title = null;
    target.originalContentUser = null;
  }
}
