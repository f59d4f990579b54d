/*
 * Butter Knife binder for DorveVoActivity. bind looks up the three required views in source and
 * assigns them to the target's fields, casting two of them to the field type. unbind sets the same
 * three fields back to null.
 */
package com.galvovex.product.dorvevo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class DorveVoActivity$$ViewBinder<T extends DorveVoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the layout lacks this id; the string names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.title_submit, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    // No cast is needed because the field is declared as a plain View.
    target.title_bar_layout = view;
  }

  @Override public void unbind(T target) {
    target.tvHomeTitle = null;
    target.rightBtn = null;
    target.title_bar_layout = null;
  }
}
