/*
 * Fills the search activity's view fields from the layout and wires its two buttons. bind looks up
 * each required view by resource id, casts it to the field's type and stores it on the target. The
 * search and clear buttons also get debouncing click listeners that forward to the activity's
 * onClick. unbind nulls the same nine fields so the activity stops holding the views. bind must
 * run before any of these fields is read.
 */
package com.galvovex.product.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class SearchNewsActivity$$ViewBinder<T extends com.galvovex.product.search.ui.SearchNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so one lookup serves both the field and the click
    // listener; findRequiredView throws with this description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = finder.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    target.etSearchKeyword = finder.castView(finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'"), R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = finder.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    target.lvSearchSearchresult = finder.castView(finder.findRequiredView(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'"), R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    target.tvNoData = finder.castView(finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
    target.llSearchLoadingMask = finder.castView(finder.findRequiredView(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'"), R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    target.searchCancle = finder.castView(finder.findRequiredView(source, R.id.search_cancle, "field 'searchCancle'"), R.id.search_cancle, "field 'searchCancle'");
    target.delSearchHistory = finder.castView(finder.findRequiredView(source, R.id.del_search_history, "field 'delSearchHistory'"), R.id.del_search_history, "field 'delSearchHistory'");
    target.searchHistoryLv = finder.castView(finder.findRequiredView(source, R.id.search_history_lv, "field 'searchHistoryLv'"), R.id.search_history_lv, "field 'searchHistoryLv'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btSearchSearchbt = null;
    target.etSearchKeyword = null;
    target.btSearchClearbt = null;
    target.lvSearchSearchresult = null;
    target.tvNoData = null;
    target.llSearchLoadingMask = null;
    target.searchCancle = null;
    target.delSearchHistory = null;
    target.searchHistoryLv = null;
  }
}
