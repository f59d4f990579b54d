/*
 * Binds the font row's name, size and status text views into a FontTypeAdapter.ViewHolder by id
 * through ButterKnife's Finder, casting each to TextView. A missing view fails with the quoted
 * field description. unbind nulls all three fields so the holder releases the views.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class FontTypeAdapter$ViewHolder$$ViewBinder<T extends FontTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.type_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.type_size, "field 'size'");
    target.size = (TextView) finder.castView(view, R.id.type_size, "field 'size'");
    view = finder.findRequiredView(source, R.id.type_status, "field 'status'");
    target.status = (TextView) finder.castView(view, R.id.type_status, "field 'status'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.size = null;
    target.status = null;
  }
}
