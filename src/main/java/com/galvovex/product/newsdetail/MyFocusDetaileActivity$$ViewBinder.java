/*
 * Connects the views of the focus detail screen to the fields of a MyFocusDetaileActivity and
 * sends clicks back to it. bind looks up each view by its resource ID in source through the
 * ButterKnife Finder, casts it to the field's widget type and stores it on the target. Four of
 * these views also get a click listener that forwards to target.onViewClicked. unbind is meant to
 * follow bind; it sets every field that bind filled back to null, so the activity drops its view
 * references. The quoted strings only name the field and method in error messages when a lookup or
 * cast fails.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyFocusDetaileActivity$$ViewBinder<T extends MyFocusDetaileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the ID is absent, so every field set
    // here is non-null once bind returns. The message names both the field and the click method
    // because this view is used for both.
    view = (View) finder.findRequiredView(source, R.id.selfmedia_detail_left, "field 'selfmediaDetailLeft' and method 'onViewClicked'");
    target.selfmediaDetailLeft = (FrameLayout) finder.castView(view, R.id.selfmedia_detail_left, "field 'selfmediaDetailLeft'");
    // DebouncingOnClickListener filters out clicks that arrive together with an earlier one. The
    // clicked view is passed on so that the switch in onViewClicked can tell the four views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one expression, since the local
    // variable is not needed afterward.
    target.selfmediaDetailTitle = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_title, "field 'selfmediaDetailTitle'"), R.id.selfmedia_detail_title, "field 'selfmediaDetailTitle'");
    view = (View) finder.findRequiredView(source, R.id.selfmedia_detail_right, "field 'selfmediaDetailRight' and method 'onViewClicked'");
    target.selfmediaDetailRight = (FrameLayout) finder.castView(view, R.id.selfmedia_detail_right, "field 'selfmediaDetailRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.reporterName = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.reporter_name, "field 'reporterName'"), R.id.reporter_name, "field 'reporterName'");
    target.reporterDescription = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.reporter_description, "field 'reporterDescription'"), R.id.reporter_description, "field 'reporterDescription'");
    // The add and cancel follow images get separate listeners, but both end in onViewClicked,
    // which picks the action from the clicked view's ID.
    view = (View) finder.findRequiredView(source, R.id.add_follow_img, "field 'addFollowImg' and method 'onViewClicked'");
    target.addFollowImg = (ImageView) finder.castView(view, R.id.add_follow_img, "field 'addFollowImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cancel_follow_img, "field 'cancelFollowImg' and method 'onViewClicked'");
    target.cancelFollowImg = (ImageView) finder.castView(view, R.id.cancel_follow_img, "field 'cancelFollowImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.reporterHeardImg = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.reporter_heard_img, "field 'reporterHeardImg'"), R.id.reporter_heard_img, "field 'reporterHeardImg'");
    target.llAuthorHeaderTitle = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_author_header_title, "field 'llAuthorHeaderTitle'"), R.id.ll_author_header_title, "field 'llAuthorHeaderTitle'");
    target.myFocusDetaileListview = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.my_focus_detaile_listview, "field 'myFocusDetaileListview'"), R.id.my_focus_detaile_listview, "field 'myFocusDetaileListview'");
    target.myfocusDetaileProgress = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.myfocus_detaile_progress, "field 'myfocusDetaileProgress'"), R.id.myfocus_detaile_progress, "field 'myfocusDetaileProgress'");
    target.textFocusDetaileNoresult = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_focus_detaile_noresult, "field 'textFocusDetaileNoresult'"), R.id.text_focus_detaile_noresult, "field 'textFocusDetaileNoresult'");
  }

  /**
   * Nulls the same twelve fields that bind assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.selfmediaDetailLeft = null;
    target.selfmediaDetailTitle = null;
    target.selfmediaDetailRight = null;
    target.reporterName = null;
    target.reporterDescription = null;
    target.addFollowImg = null;
    target.cancelFollowImg = null;
    target.reporterHeardImg = null;
    target.llAuthorHeaderTitle = null;
    target.myFocusDetaileListview = null;
    target.myfocusDetaileProgress = null;
    target.textFocusDetaileNoresult = null;
  }
}
