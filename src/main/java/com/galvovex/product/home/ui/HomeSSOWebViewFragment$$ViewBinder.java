/*
 * Looks up four views in the fragment's inflated layout by resource id and stores each, cast to
 * its field's type, in the fragment's bound fields. It also routes back-button clicks to the
 * fragment's onClick. unbind clears the same four fields, so bind must run before the fragment
 * uses these views.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeSSOWebViewFragment$$ViewBinder<T extends HomeSSOWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'");
    target.flHomeWebview = finder.castView(view, R.id.fl_home_webview, "field 'flHomeWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    // The description names both the field and the onClick method, so a failed lookup reports
    // every binding that depends on this view.
    view = finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
    target.imgbtnWebviewBack = finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
    // The debouncing listener keeps a burst of rapid taps on the back button from reaching onClick
    // more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.url, "field 'urlText'");
    target.urlText = finder.castView(view, R.id.url, "field 'urlText'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here so the fragment keeps no views after unbinding. A new
    // binding needs a matching line.
    target.flHomeWebview = null;
    target.proNewslist = null;
    target.imgbtnWebviewBack = null;
    target.urlText = null;
  }
}
