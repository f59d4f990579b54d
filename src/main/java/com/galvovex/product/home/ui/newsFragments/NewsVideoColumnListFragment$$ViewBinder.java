/*
 * Connects the two views in NewsVideoColumnListFragment's layout to its fields. bind finds each
 * required view by id in source and casts it to the field's type, and unbind sets both fields back
 * to null.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class NewsVideoColumnListFragment$$ViewBinder<T extends NewsVideoColumnListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field in the error that findRequiredView raises when the id is not in the
    // layout.
    view = finder.findRequiredView(source, R.id.commen_recycler_list, "field 'mCommenRecyclerList'");
    target.mCommenRecyclerList = finder.castView(view, R.id.commen_recycler_list, "field 'mCommenRecyclerList'");
    view = finder.findRequiredView(source, R.id.video_refresh_view, "field 'mVideoRefreshView'");
    target.mVideoRefreshView = finder.castView(view, R.id.video_refresh_view, "field 'mVideoRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mCommenRecyclerList = null;
    target.mVideoRefreshView = null;
  }
}
