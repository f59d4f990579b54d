/*
 * Fills a ReplyAdapter.ViewHolder with the views of one reply row and later clears them. bind
 * finds each view in source by resource id through the ButterKnife Finder and assigns it to the
 * holder field of the same id. unbind nulls all twelve fields. The reply layout has to contain
 * every id listed here, or binding stops at the first missing one.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends ReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent. castView casts to the
   * field's declared type. Fields are assigned one after another, so a failure leaves the earlier
   * ones set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.newcomment_user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'userName'");
    target.userName = finder.castView(view, R.id.text_newcomment_author, "field 'userName'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'time'");
    target.time = finder.castView(view, R.id.text_newcomment_time, "field 'time'");
    // commentTime holds the newcomment_great_count view, which ReplyAdapter uses to show the
    // praise count.
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.newcomment_great_count, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'priseBtn'");
    target.priseBtn = finder.castView(view, R.id.comment_prise_fl, "field 'priseBtn'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'greatView'");
    target.greatView = finder.castView(view, R.id.newcomment_great_image, "field 'greatView'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    target.greatCancleView = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.text_newcomment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'newDianzan'");
    target.newDianzan = finder.castView(view, R.id.dianzan_tv, "field 'newDianzan'");
    // new_divider and jubaoBtn are plain View fields, so no cast is done.
    view = finder.findRequiredView(source, R.id.new_divider, "field 'new_divider'");
    target.new_divider = view;
    view = finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'");
    target.jubaoBtn = view;
    // ll_newcomment_Reply is the block that ReplyAdapter shows only on the first reply row.
    view = finder.findRequiredView(source, R.id.ll_newcomment_Reply, "field 'll_newcomment_Reply'");
    target.ll_newcomment_Reply = finder.castView(view, R.id.ll_newcomment_Reply, "field 'll_newcomment_Reply'");
  }

  /**
   * Nulls the same twelve fields that bind set, so the views can be released.
   */
  @Override
  public void unbind(T target) {
    target.userPhoto = null;
    target.userName = null;
    target.time = null;
    target.commentTime = null;
    target.priseBtn = null;
    target.greatView = null;
    target.greatCancleView = null;
    target.commentContent = null;
    target.newDianzan = null;
    target.new_divider = null;
    target.jubaoBtn = null;
    target.ll_newcomment_Reply = null;
  }
}
