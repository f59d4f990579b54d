/*
 * Looks up each of the fifteen views of one list row inside a source view and stores them, cast to
 * their widget types, into the matching fields of an SMDynamicListAdapter.DynamicViewHolder.
 * unbind clears the same fields again. ButterKnife reaches this class when the holder's
 * constructor calls ButterKnife.bind, supplying a Finder that searches the row view. The binder
 * assigns the holder's fields directly, so those fields must stay non-private and in this package.
 * Every id used here must also exist in the row layout.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * The type bound lets one binder serve DynamicViewHolder and any subclass of it.
 */
public class SMDynamicListAdapter$DynamicViewHolder$$ViewBinder<T extends SMDynamicListAdapter.DynamicViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls first finds the view by id in source, then casts it. Each step fails with
   * an error naming the quoted field, the first if the id is absent and the second if the widget
   * has a different type. The pairs can run in any order because each writes a separate field. A
   * row layout that drops any of these ids, such as dynamic_list_item_video, cannot be bound at
   * all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_list_item_head, "field 'userHeaderView'");
    target.userHeaderView = (NewUIRoundImageView) finder.castView(view, R.id.dynamic_list_item_head, "field 'userHeaderView'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.dynamic_list_item_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_time, "field 'timeView'");
    target.timeView = (TextView) finder.castView(view, R.id.dynamic_list_item_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_content, "field 'contentView'");
    target.contentView = (TextView) finder.castView(view, R.id.dynamic_list_item_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_layout, "field 'layout'");
    target.layout = (FrameLayout) finder.castView(view, R.id.dynamic_list_item_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_gridview, "field 'gridView'");
    target.gridView = (NoScrollGridView) finder.castView(view, R.id.dynamic_list_item_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_onlypic, "field 'onlyPicView'");
    target.onlyPicView = (SelfadaptionImageView) finder.castView(view, R.id.dynamic_list_item_onlypic, "field 'onlyPicView'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_video, "field 'videoLayout'");
    target.videoLayout = (FrameLayout) finder.castView(view, R.id.dynamic_list_item_video, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.dynamic_list_item_videoimage, "field 'videoImageView'");
    target.videoImageView = (SelfadaptionImageView) finder.castView(view, R.id.dynamic_list_item_videoimage, "field 'videoImageView'");
    // The like and cancel-like icons are two separate views, and the adapter keeps exactly one of
    // them visible per row.
    view = finder.findRequiredView(source, R.id.dynamic_bottom_prise, "field 'prise'");
    target.prise = (ImageView) finder.castView(view, R.id.dynamic_bottom_prise, "field 'prise'");
    view = finder.findRequiredView(source, R.id.dynamic_bottom_cancleprise, "field 'canclePrise'");
    target.canclePrise = (ImageView) finder.castView(view, R.id.dynamic_bottom_cancleprise, "field 'canclePrise'");
    view = finder.findRequiredView(source, R.id.dynamic_bottom_priseNum, "field 'priseNum'");
    target.priseNum = (TypefaceTextView) finder.castView(view, R.id.dynamic_bottom_priseNum, "field 'priseNum'");
    view = finder.findRequiredView(source, R.id.dynamic_bottom_comment, "field 'commentLayout'");
    target.commentLayout = (LinearLayout) finder.castView(view, R.id.dynamic_bottom_comment, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.dynamic_bottom_commentNum, "field 'commentNum'");
    target.commentNum = (TypefaceTextView) finder.castView(view, R.id.dynamic_bottom_commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.dynamic_bottom_share, "field 'share'");
    target.share = (LinearLayout) finder.castView(view, R.id.dynamic_bottom_share, "field 'share'");
  }

  /**
   * Resets exactly the fields that bind assigned, releasing the holder's references to the row's
   * views. The holder must be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.userHeaderView = null;
    target.userName = null;
    target.timeView = null;
    target.contentView = null;
    target.layout = null;
    target.gridView = null;
    target.onlyPicView = null;
    target.videoLayout = null;
    target.videoImageView = null;
    target.prise = null;
    target.canclePrise = null;
    target.priseNum = null;
    target.commentLayout = null;
    target.commentNum = null;
    target.share = null;
  }
}
