/*
 * Wires the subscriber detail screen's views to the activity's fields. bind looks up each required
 * view by id, casts it to the field's declared type and stores it on the target. For the two
 * toolbar buttons and the two full-screen video buttons, it also installs a click listener that
 * forwards to the target's onViewClicked, where the view id picks the action. unbind clears the
 * same eight fields, so it must run after bind and before the target is reused.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SubscriberDetailsActivity$$ViewBinder<T extends SubscriberDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so a renamed id shows up at bind time rather than as a later null field.
    target.qaBtn = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.qa_btn, "field 'qaBtn'"), R.id.qa_btn, "field 'qaBtn'");

    View view;
    // One lookup serves both the field and the click handler, so the found view is kept in a local
    // and reused for the cast and for the listener.
    view = (View) finder.findRequiredView(source, R.id.lldetail_more, "field 'lldetailMore' and method 'onViewClicked'");
    target.lldetailMore = (LinearLayout) finder.castView(view, R.id.lldetail_more, "field 'lldetailMore'");
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled, so a double tap opens one popup or share request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetailBack' and method 'onViewClicked'");
    target.lldetailBack = (LinearLayout) finder.castView(view, R.id.lldetail_back, "field 'lldetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.video_share_img, "field 'videoShareImg' and method 'onViewClicked'");
    target.videoShareImg = (LinearLayout) finder.castView(view, R.id.video_share_img, "field 'videoShareImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.video_back_img, "field 'videoBackImg' and method 'onViewClicked'");
    target.videoBackImg = (LinearLayout) finder.castView(view, R.id.video_back_img, "field 'videoBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // This id comes from a different generated R class than the other views, so the layout must
    // carry the id from that class.
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");

    target.layoutNewdetail = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_newdetail, "field 'layoutNewdetail'"), R.id.layout_newdetail, "field 'layoutNewdetail'");

    target.flVideoContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flVideoContainer, "field 'flVideoContainer'"), R.id.flVideoContainer, "field 'flVideoContainer'");
  }

  /**
   * Nulling every field drops the target's references to views from the old layout once the
   * binding is released.
   */
  @Override
  public void unbind(T target) {

    target.qaBtn = null;

    target.lldetailMore = null;

    target.lldetailBack = null;

    target.videoShareImg = null;

    target.videoBackImg = null;

    target.contentInitProgressbar = null;

    target.layoutNewdetail = null;

    target.flVideoContainer = null;
  }
}
