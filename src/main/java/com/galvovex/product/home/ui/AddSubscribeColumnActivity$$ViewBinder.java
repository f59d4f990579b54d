/*
 * Connects an AddSubscribeColumnActivity to its layout. bind looks up each required view by
 * resource id through the ButterKnife Finder and casts it into the matching activity field. For
 * the back, search and clear views it also installs a debouncing click listener that forwards to
 * the activity's single OnClick handler. unbind clears every field that bind set, so bind must run
 * once the views exist in source, and unbind ends the activity's use of them.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class AddSubscribeColumnActivity$$ViewBinder<T extends com.galvovex.product.home.ui.AddSubscribeColumnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches. findRequiredView raises an error quoting the
   * description string when an id is absent, so every field assigned here is non-null once bind
   * returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so that the field and the click listener refer to the same
    // instance; the search and clear buttons below follow the same pattern.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.btn_left, "field 'back'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap reaches OnClick
    // once. The three clickable views share one handler, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    // These views get a field only and no listener; each cast must match the field's declared type
    // in the activity or binding fails at this point.
    target.searchLayout = finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_search, "field 'searchLayout'"), R.id.addsubscribe_search, "field 'searchLayout'");
    target.showDataLayout = finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_data, "field 'showDataLayout'"), R.id.addsubscribe_data, "field 'showDataLayout'");
    target.searchShowData = finder.castView((View) finder.findRequiredView(source, R.id.search_show, "field 'searchShowData'"), R.id.search_show, "field 'searchShowData'");
    target.showDataProgress = finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_progressbar, "field 'showDataProgress'"), R.id.addsubscribe_progressbar, "field 'showDataProgress'");
    target.leftListView = finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'leftListView'"), R.id.addsubscribe_newslist1, "field 'leftListView'");
    target.rightListView = finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'rightListView'"), R.id.addsubscribe_newslist2, "field 'rightListView'");
    target.rightProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'"), R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
    target.etKeyWord = finder.castView((View) finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'"), R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'searchImageView' and method 'OnClick'");
    target.searchImageView = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'searchImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'searchClear' and method 'OnClick'");
    target.searchClear = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'searchClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    target.searchListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'searchListView'"), R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
    target.llSearchNoResult = finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'"), R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    target.llSearchLoading = finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'"), R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
  }

  /**
   * Sets each field bound in bind back to null, so the activity no longer holds the views. Any
   * activity code that reads these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.searchLayout = null;
    target.showDataLayout = null;
    target.searchShowData = null;
    target.showDataProgress = null;
    target.leftListView = null;
    target.rightListView = null;
    target.rightProgressBar = null;
    target.etKeyWord = null;
    target.searchImageView = null;
    target.searchClear = null;
    target.searchListView = null;
    target.llSearchNoResult = null;
    target.llSearchLoading = null;
  }
}
