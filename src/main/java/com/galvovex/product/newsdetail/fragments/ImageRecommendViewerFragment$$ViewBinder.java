/*
 * Binds ImageRecommendViewerFragment's recommendation grid. bind finds it by id as a required view
 * and casts it into recommendGridView, and unbind sets that field back to null.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ImageRecommendViewerFragment$$ViewBinder<T extends com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imagerecomend_gridview, "field 'recommendGridView'");
    target.recommendGridView = finder.castView(view, R.id.imagerecomend_gridview, "field 'recommendGridView'");
  }

  @Override
  public void unbind(T target) {
    target.recommendGridView = null;
  }
}
