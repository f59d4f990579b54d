/*
 * Fills the HomeBottomAdapter.ViewHolder fields from a row view and clears them on unbind.
 * left_item and left_my_comment_icon are required. left_item_reddoc and wiperswitch are looked up
 * with findOptionalView, so a layout without them leaves redDoc and switchView null instead of
 * failing.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ShSwitchView;

public class HomeBottomAdapter$ViewHolder$$ViewBinder<T extends HomeBottomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_item, "field 'leftItem'");
    target.leftItem = finder.castView(view, R.id.left_item, "field 'leftItem'");
    view = finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    target.leftMyCommentIcon = finder.castView(view, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    view = finder.findOptionalView(source, R.id.left_item_reddoc, null);
    // redDoc is kept as a plain View, so no cast is applied.
    target.redDoc = view;
    view = finder.findOptionalView(source, R.id.wiperswitch, null);
    target.switchView = finder.castView(view, R.id.wiperswitch, "field 'switchView'");
  }

  @Override public void unbind(T target) {
    target.leftItem = null;
    target.leftMyCommentIcon = null;
    target.redDoc = null;
    target.switchView = null;
  }
}
