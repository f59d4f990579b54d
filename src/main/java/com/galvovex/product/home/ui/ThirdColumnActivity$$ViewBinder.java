/*
 * Looks up the four views of the third-level column screen by resource id and stores them in the
 * activity's fields when bind runs, then clears those same fields in unbind. Bind has to run
 * before any code reads them.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ThirdColumnActivity$$ViewBinder<T extends ThirdColumnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched with the required lookup and then cast, so a missing id or a view of
    // the wrong type fails here. The quoted field name only labels that error.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.column_title, "field 'columnTitle'");
    target.columnTitle = (TextView) finder.castView(view, R.id.column_title, "field 'columnTitle'");
    view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'");
    target.mIndicator = (MagicIndicator) finder.castView(view, R.id.main_column_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = (ViewPager) finder.castView(view, R.id.vp_news, "field 'vpNews'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.columnTitle = null;
    target.mIndicator = null;
    target.vpNews = null;
  }
}
