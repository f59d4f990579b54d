/*
 * Binds the offline article row's title TextView into an OfflineDownloadArticlesAdapter.ViewHolder
 * by id through ButterKnife's Finder, failing with the quoted field description when the view is
 * missing. unbind sets the field back to null.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class OfflineDownloadArticlesAdapter$ViewHolder$$ViewBinder<T extends OfflineDownloadArticlesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offline_article_title, "field 'articleTitle'");
    target.articleTitle = (TextView) finder.castView(view, R.id.offline_article_title, "field 'articleTitle'");
  }

  @Override
  public void unbind(T target) {
    target.articleTitle = null;
  }
}
