/*
 * Connects SunSignFragment's annotated view fields to the inflated layout and sends four buttons
 * to its click handler. bind looks up each required id in the source view, casts it to the field's
 * type and stores it on the target. The left and right buttons of both the top bar and the column
 * bar also get a debounced listener that calls target.onViewClicked. unbind clears every field
 * that bind set, so bind must run first and the fields read null afterwards.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * Generic over T so the one binder serves SunSignFragment and any subclass; all work goes through
 * the fields and the click method visible on T.
 */
public class SunSignFragment$$ViewBinder<T extends SunSignFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with a message built from the description string when the id is
    // absent. castView fails with the same text when the view is not of the field's type. Either
    // way, a layout change shows up at bind time rather than later.
    target.topTitleBgImg = finder.castView((View) finder.findRequiredView(source, R.id.top_title_bg_img, "field 'topTitleBgImg'"), R.id.top_title_bg_img, "field 'topTitleBgImg'");
    // Reused for the four ids that need both a field and a listener, because the listener must go
    // on the same view instance that is stored in the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeftBtn' and method 'onViewClicked'");
    target.homeTopLeftBtn = finder.castView(view, R.id.home_top_left, "field 'homeTopLeftBtn'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. It then hands the clicked view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeTopLeftReddoc = finder.castView((View) finder.findRequiredView(source, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'"), R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
    target.homeTopLeftLayout = finder.castView((View) finder.findRequiredView(source, R.id.home_top_left_layout, "field 'homeTopLeftLayout'"), R.id.home_top_left_layout, "field 'homeTopLeftLayout'");
    target.tvHomeTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'"), R.id.tv_home_title, "field 'tvHomeTitle'");
    target.homeTitleLogo = finder.castView((View) finder.findRequiredView(source, R.id.home_title_logo, "field 'homeTitleLogo'"), R.id.home_title_logo, "field 'homeTitleLogo'");
    view = (View) finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn' and method 'onViewClicked'");
    target.homeTopRightBtn = finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // homeMainviewSplit is declared as a plain View, so the found view is assigned without
    // castView.
    target.homeMainviewSplit = (View) finder.findRequiredView(source, R.id.home_mainview_split, "field 'homeMainviewSplit'");
    target.homeToolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'homeToolbarLayout'"), R.id.home_toolbar_layout, "field 'homeToolbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onViewClicked'");
    target.columnBarLeftBtn = finder.castView(view, R.id.home_column_left, "field 'columnBarLeftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeColumnLeftReddoc = finder.castView((View) finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'"), R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
    target.columnBarLeftLayout = finder.castView((View) finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'"), R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
    view = (View) finder.findRequiredView(source, R.id.home_column_right, "field 'columnBarRightBtn' and method 'onViewClicked'");
    target.columnBarRightBtn = finder.castView(view, R.id.home_column_right, "field 'columnBarRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.columnBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.column_bar_layout, "field 'columnBarLayout'"), R.id.column_bar_layout, "field 'columnBarLayout'");
    target.newslistFragment = finder.castView((View) finder.findRequiredView(source, R.id.newslist_fragment, "field 'newslistFragment'"), R.id.newslist_fragment, "field 'newslistFragment'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all sixteen fields that bind assigned, so the fragment stops holding the views; the
    // click listeners stay on the views themselves.
    target.topTitleBgImg = null;
    target.homeTopLeftBtn = null;
    target.homeTopLeftReddoc = null;
    target.homeTopLeftLayout = null;
    target.tvHomeTitle = null;
    target.homeTitleLogo = null;
    target.homeTopRightBtn = null;
    target.toolbar = null;
    target.homeMainviewSplit = null;
    target.homeToolbarLayout = null;
    target.columnBarLeftBtn = null;
    target.homeColumnLeftReddoc = null;
    target.columnBarLeftLayout = null;
    target.columnBarRightBtn = null;
    target.columnBarLayout = null;
    target.newslistFragment = null;
  }
}
