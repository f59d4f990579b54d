/*
 * Fills the four fields of MyViewHolder from a service grid item: the whole item view, its image,
 * its title and the select_mode image. Each id is required, so a layout lacking one fails during
 * bind. holderView keeps the raw View with no cast, while the other three are cast to their field
 * types. unbind sets all four back to null.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyViewHolder$$ViewBinder<T extends MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_service_grid_item, "field 'holderView'");
    target.holderView = view;
    view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    view = finder.findRequiredView(source, R.id.select_mode, "field 'selectMode'");
    target.selectMode = finder.castView(view, R.id.select_mode, "field 'selectMode'");
  }

  @Override public void unbind(T target) {
    target.holderView = null;
    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
    target.selectMode = null;
  }
}
