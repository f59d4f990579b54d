/*
 * Looks up the three views of a search-result row by resource id, casts them into the holder's
 * fields on bind, and sets the fields back to null on unbind.
 */
package com.galvovex.product.search;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class SearchNewsAdapter$ViewHolder$$ViewBinder<T extends SearchNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated row, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'newsItemTitle'");
    target.newsItemTitle = finder.castView(view, R.id.news_item_title, "field 'newsItemTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.news_item_image, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field means the holder no longer keeps the row's views reachable after
    // unbind.
    target.newsItemTitle = null;
    target.time = null;
    target.imageView = null;
  }
}
