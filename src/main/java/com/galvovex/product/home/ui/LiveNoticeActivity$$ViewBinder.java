/*
 * Binds the live notice screen's views onto the activity's fields by id. bind looks up each
 * required view, casts it to the field's type, and sends the back button's clicks to the
 * activity's onClick. unbind clears the three fields so the activity no longer holds those views.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

public class LiveNoticeActivity$$ViewBinder<T extends LiveNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.btn_back, "field 'backBtn'");
    // Clicks go through a debouncing listener, so repeated taps that arrive together are dropped
    // before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.liveListView = finder.castView(finder.findRequiredView(source, R.id.lv_notice, "field 'liveListView'"), R.id.lv_notice, "field 'liveListView'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title_view_title, "field 'title'"), R.id.title_view_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.liveListView = null;
    target.title = null;
  }
}
