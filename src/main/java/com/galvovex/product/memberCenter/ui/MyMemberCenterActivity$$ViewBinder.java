/*
 * Connects the activity's tvHomeTitle field to the R.id.tv_home_title view found through the
 * finder in the given source, and clears that field again on unbind.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyMemberCenterActivity$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.MyMemberCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the finder reports if this required view cannot be
    // found.
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvHomeTitle = null;
  }
}
