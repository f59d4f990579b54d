/*
 * Binds each view of a live comment row to the matching ViewHolder field by resource id, and later
 * clears those fields again. ButterKnife.bind(this, view) in the holder's constructor reaches bind
 * with the row view as source. bind and unbind cover the same 19 fields, so a field added to the
 * holder must be added to both.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * The type bound T is the holder or a subclass of it, so every assignment below targets a field
 * declared on LiveCommentAdapter.ViewHolder.
 */
public class LiveCommentAdapter$ViewHolder$$ViewBinder<T extends LiveCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id under source and then casts it to the field's declared
   * type. findRequiredView throws rather than returning null when the id is absent, so the row
   * layout must contain all 19 ids. The quoted field name is used only in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list_item_head, "field 'header'");
    target.header = finder.castView(view, R.id.comment_list_item_head, "field 'header'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_head, "field 'originalHeader'");
    target.originalHeader = finder.castView(view, R.id.comment_list_item_original_head, "field 'originalHeader'");
    view = finder.findRequiredView(source, R.id.comment_list_item_time_icon, "field 'timeIcon'");
    target.timeIcon = finder.castView(view, R.id.comment_list_item_time_icon, "field 'timeIcon'");
    view = finder.findRequiredView(source, R.id.comment_list_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.comment_list_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_name, "field 'originalName'");
    target.originalName = finder.castView(view, R.id.comment_list_item_original_name, "field 'originalName'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.comment_list_item_comment_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_time, "field 'originalTime'");
    target.originalTime = finder.castView(view, R.id.comment_list_item_original_time, "field 'originalTime'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.comment_list_item_comment_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_content, "field 'content'");
    target.content = finder.castView(view, R.id.comment_list_item_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_content, "field 'originalContent'");
    target.originalContent = finder.castView(view, R.id.comment_list_item_original_content, "field 'originalContent'");
    // originalLayout is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.comment_list_item_original_layout, "field 'originalLayout'");
    target.originalLayout = view;
    view = finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.comment_original_img_grid, "field 'originalImgGrid'");
    target.originalImgGrid = finder.castView(view, R.id.comment_original_img_grid, "field 'originalImgGrid'");
    // The gift-root views below carry the compact row that the adapter shows for comments of type
    // -1.
    view = finder.findRequiredView(source, R.id.comment_gift_root, "field 'commentGiftRoot'");
    target.commentGiftRoot = finder.castView(view, R.id.comment_gift_root, "field 'commentGiftRoot'");
    view = finder.findRequiredView(source, R.id.tv_comment_gift_item_user, "field 'tvCommentGiftItemUser'");
    target.tvCommentGiftItemUser = finder.castView(view, R.id.tv_comment_gift_item_user, "field 'tvCommentGiftItemUser'");
    view = finder.findRequiredView(source, R.id.tv_comment_gift_item_icon, "field 'tvCommentGiftItemIcon'");
    target.tvCommentGiftItemIcon = finder.castView(view, R.id.tv_comment_gift_item_icon, "field 'tvCommentGiftItemIcon'");
    view = finder.findRequiredView(source, R.id.tv_comment_gift_item_time, "field 'tvCommentGiftItemTime'");
    target.tvCommentGiftItemTime = finder.castView(view, R.id.tv_comment_gift_item_time, "field 'tvCommentGiftItemTime'");
    view = finder.findRequiredView(source, R.id.comment_time_root, "field 'commentTimeRoot'");
    target.commentTimeRoot = finder.castView(view, R.id.comment_time_root, "field 'commentTimeRoot'");
    view = finder.findRequiredView(source, R.id.comment_info_root, "field 'commentInfoRoot'");
    target.commentInfoRoot = finder.castView(view, R.id.comment_info_root, "field 'commentInfoRoot'");
  }

  /**
   * Clears every reference set in bind, so the holder no longer keeps the row's views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.originalHeader = null;
    target.timeIcon = null;
    target.name = null;
    target.originalName = null;
    target.timeView = null;
    target.originalTime = null;
    target.dateView = null;
    target.content = null;
    target.originalContent = null;
    target.originalLayout = null;
    target.imgGrid = null;
    target.originalImgGrid = null;
    target.commentGiftRoot = null;
    target.tvCommentGiftItemUser = null;
    target.tvCommentGiftItemIcon = null;
    target.tvCommentGiftItemTime = null;
    target.commentTimeRoot = null;
    target.commentInfoRoot = null;
  }
}
