/*
 * Generated ButterKnife binder that stores the fragment's news list and progress bar views from
 * its layout into the target's fields, and clears them again on unbind.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SelfMediaDynamicFragment$$ViewBinder<T extends SelfMediaDynamicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws through ButterKnife if the id is missing or the view has another type,
   * naming the field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_newslist_fragment, "field 'listViewOfNews'");
    target.listViewOfNews = (ListViewOfNews) finder.castView(view, R.id.dynamic_newslist_fragment, "field 'listViewOfNews'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
    target.progressBar = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'progressBar'");
  }

  /**
   * The fragment's null checks rely on these cleared fields.
   */
  @Override public void unbind(T target) {
    target.listViewOfNews = null;
    target.progressBar = null;
  }
}
