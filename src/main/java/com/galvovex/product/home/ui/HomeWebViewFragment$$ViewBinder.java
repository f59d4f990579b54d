/*
 * Connects a HomeWebViewFragment to its frame, progress bar and back button. bind finds each view
 * by id, casts it and stores it, and sends clicks on the back button to the fragment's onClick.
 * unbind nulls all three fields again.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeWebViewFragment$$ViewBinder<T extends HomeWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id.
    view = (View) finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'");
    target.flHomeWebview = (FrameLayout) finder.castView(view, R.id.fl_home_webview, "field 'flHomeWebview'");
    view = (View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    // The description names both the field and the method, since this view also gets the click
    // listener below.
    view = (View) finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
    target.imgbtnWebviewBack = (ImageButton) finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
    // The debouncing listener ignores a repeated click while the first one is still in progress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Releasing the references lets the views be freed once the fragment's view is gone.
    target.flHomeWebview = null;
    target.proNewslist = null;
    target.imgbtnWebviewBack = null;
  }
}
