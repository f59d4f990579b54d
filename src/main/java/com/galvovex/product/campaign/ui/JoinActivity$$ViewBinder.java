/*
 * Binds JoinActivity's views. It finds the recycler view with ButterKnife's Finder and casts it
 * into mActivityJoinInfo, then gives the back and submit buttons debouncing click listeners that
 * both call the activity's onClick. unbind clears only the field, so the listeners stay on their
 * views.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_join_info_recycle, "field 'mActivityJoinInfo'");
    target.mActivityJoinInfo = finder.castView(view, R.id.activity_join_info_recycle, "field 'mActivityJoinInfo'");
    // findRequiredView is used for both buttons, so a layout without either id fails at bind time
    // rather than leaving a button with no listener.
    view = finder.findRequiredView(source, R.id.view_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mActivityJoinInfo = null;
  }
}
