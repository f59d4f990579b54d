/*
 * Connects a HomeServiceWebViewActivity to the views in its layout and later releases them. bind
 * looks up three views by id through the finder, casts two of them to their field types and stores
 * all three on the target. It also routes clicks on the subscribe view to the target's onClick.
 * unbind nulls the same three fields.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.giiso.dailysunshine.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceWebViewActivity$$ViewBinder<T extends HomeServiceWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // imgRightSubmit is declared as a plain View, so the found view is stored without a castView
    // step.
    view = (View) finder.findRequiredView(source, R.id.fr_right_subscribe, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = view;
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled, so onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This id comes from com.galvovex.product.R, while the other two come from
    // com.giiso.dailysunshine.R, so it must exist in that package's resources.
    view = (View) finder.findRequiredView(source, com.galvovex.product.R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    target.flHomeWebviewActivity = (FrameLayout) finder.castView(view, com.galvovex.product.R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    view = (View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping views that are no longer bound.
    target.imgRightSubmit = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
  }
}
