/*
 * Wires QuestionColumnListFragment's views from source. bind finds each required view by id and
 * casts it into the matching field; titleBar stays a plain View. It also routes clicks on add_btn
 * to the fragment's OnClick, and unbind sets all five fields back to null.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class QuestionColumnListFragment$$ViewBinder<T extends QuestionColumnListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTextview'");
    target.titleTextview = finder.castView(view, R.id.title_tv, "field 'titleTextview'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'OnClick'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    // The debouncing listener ignores a click that comes before the previous one has settled,
    // which keeps a fast double tap from calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTextview = null;
    target.titleBar = null;
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
  }
}
