/*
 * Binds the multiple-selection screen's list, back button and submit button to the target
 * activity's fields. The last two get a debounced listener that forwards to the activity's
 * onClick. unbind nulls the three fields that bind set.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class MulSelectionActivity$$ViewBinder<T extends MulSelectionActivity> implements  ButterKnife.ViewBinder<T>{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list gets no listener here; the activity attaches its layout manager and adapter later.
    view = (View) finder.findRequiredView(source, R.id.activity_mul_select_list, "field 'mActivityMulSelectList'");
    target.mActivityMulSelectList = (RecyclerView) finder.castView(view, R.id.activity_mul_select_list, "field 'mActivityMulSelectList'");
    view = (View) finder.findRequiredView(source, R.id.view_btn_left, "field 'mActivityBack' and method 'onClick'");
    target.mActivityBack = (ImageView) finder.castView(view, R.id.view_btn_left, "field 'mActivityBack'");
    // Back and submit share one onClick, which branches on the view id, so the two ids must stay
    // distinct.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.selection_submit, "field 'mSelectionSubmit' and method 'onClick'");
    target.mSelectionSubmit = (TextView) finder.castView(view, R.id.selection_submit, "field 'mSelectionSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mActivityMulSelectList = null;
    target.mActivityBack = null;
    target.mSelectionSubmit = null;
  }
}
