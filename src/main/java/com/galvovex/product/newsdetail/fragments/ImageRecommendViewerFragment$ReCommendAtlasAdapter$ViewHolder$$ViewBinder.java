/*
 * Fills a grid-cell holder of the recommendation adapter. bind looks up the cell's image and title
 * views by id as required views and casts them into imageView and titleView, and unbind sets both
 * back to null. The holder constructor reaches this through ButterKnife.bind.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ImageRecommendViewerFragment$ReCommendAtlasAdapter$ViewHolder$$ViewBinder<T extends com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment.ReCommendAtlasAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommendatlas_grid_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.recommendatlas_grid_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.recommendatlas_grid_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.recommendatlas_grid_item_title, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
  }
}
