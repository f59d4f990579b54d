/*
 * Binds ImageViewerFragment's three views: the zoomable picture, the loading progress bar and the
 * progress text. bind looks up each one as a required view by id and casts it into its field,
 * taking the progress bar's id from a different R class than the other two. unbind nulls all
 * three.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ImageViewerFragment$$ViewBinder<T extends com.galvovex.product.newsdetail.fragments.ImageViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'");
    target.imgDetailImageview = finder.castView(view, R.id.img_detail_imageview, "field 'imgDetailImageview'");
    view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_detail_progress, "field 'tvDetailProgress'");
    target.tvDetailProgress = finder.castView(view, R.id.tv_detail_progress, "field 'tvDetailProgress'");
  }

  @Override
  public void unbind(T target) {
    target.imgDetailImageview = null;
    target.contentInitProgressbar = null;
    target.tvDetailProgress = null;
  }
}
