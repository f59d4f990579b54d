/*
 * Binds the collect list row's icon and title views into a CollectAdapter.ViewHolder and clears
 * them again. bind looks up each view by id through ButterKnife's Finder, which fails with the
 * quoted field description if the view is absent, then casts it to the field's type. unbind sets
 * both fields to null.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionImageView;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'");
    target.imgMycollentItemIcon = (SelfadaptionImageView) finder.castView(view, R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'");
    view = finder.findRequiredView(source, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'");
    target.tvMycollentItemTitle = (TextView) finder.castView(view, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'");
  }

  @Override
  public void unbind(T target) {
    target.imgMycollentItemIcon = null;
    target.tvMycollentItemTitle = null;
  }
}
