/*
 * Fills one search-history row's ViewHolder with its text view and delete icon, throwing if either
 * id is absent from the row layout, and nulls both fields on unbind.
 */
package com.galvovex.product.search.ui;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class SearchNewsActivity$ViewHolder$$ViewBinder<T extends com.galvovex.product.search.ui.SearchNewsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.searchHistoryTv = finder.castView(finder.findRequiredView(source, R.id.search_history_tv, "field 'searchHistoryTv'"), R.id.search_history_tv, "field 'searchHistoryTv'");
    target.delItem = finder.castView(finder.findRequiredView(source, R.id.del_search_history_item, "field 'delItem'"), R.id.del_search_history_item, "field 'delItem'");
  }

  @Override public void unbind(T target) {
    target.searchHistoryTv = null;
    target.delItem = null;
  }
}
