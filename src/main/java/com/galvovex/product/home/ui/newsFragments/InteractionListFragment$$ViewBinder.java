/*
 * Connects the fragment's three view fields to views found by id in the given source, and sets
 * them back to null on unbind so the fragment no longer holds those views.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InteractionListFragment$$ViewBinder<T extends InteractionListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast to its field's type; findRequiredView fails if the id is
   * absent, so the layout must contain all three ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
  }

  @Override public void unbind(T target) {
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
  }
}
