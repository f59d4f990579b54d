/*
 * Connects QuestionColumnListActivity to its layout: bind looks up the required tv_home_title view
 * in source and stores it, cast, in tvHomeTitle, and unbind clears that field again.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionColumnListActivity$$ViewBinder<T extends QuestionColumnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
  }

  @Override public void unbind(T target) {
    target.tvHomeTitle = null;
  }
}
