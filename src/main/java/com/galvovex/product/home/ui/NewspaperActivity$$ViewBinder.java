/*
 * Binds the newspaper screen's back and share layouts and its web view to the activity's fields.
 * Clicks on both layouts go through debouncing listeners to the activity's single onClick, which
 * tells them apart by view id. unbind sets all three fields to null.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.lib_webview.QstWebView;
import com.galvovex.product.R;

public class NewspaperActivity$$ViewBinder<T extends NewspaperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_LinkWeb_Back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.ll_LinkWeb_Back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The share layout reuses the same local view variable and the same onClick target as the back
    // layout, so onClick has to switch on the id.
    view = finder.findRequiredView(source, R.id.ll_LinkWeb_Share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.ll_LinkWeb_Share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web, "field 'webView'"), R.id.web, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.share = null;
    target.webView = null;
  }
}
