/*
 * Binds QuestionHomeFragment's container field to the required question_home_container view found
 * in source, cast to the field's type; unbind sets the field back to null.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionHomeFragment$$ViewBinder<T extends QuestionHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_home_container, "field 'container'");
    target.container = finder.castView(view, R.id.question_home_container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.container = null;
  }
}
