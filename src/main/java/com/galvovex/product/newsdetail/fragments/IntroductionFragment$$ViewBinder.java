/*
 * Binds the four introduction views into the fragment's fields by resource id and clears them
 * again. bind finds each view in the source, failing with the quoted field text if an id is
 * absent, then casts it to the field's type; unbind nulls exactly the fields bind set.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.roundpic.RCImageView;

public class IntroductionFragment$$ViewBinder<T extends IntroductionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_introduction_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iv_introduction_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.tv_introduction_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_introduction_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_introduction_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.tv_introduction_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.tv_introduction_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_introduction_content, "field 'contentView'");
  }

  @Override
  public void unbind(T target) {
    // Nulled fields let the fragment's setContentView tell that the views are gone and skip
    // updating them.
    target.iconView = null;
    target.titleView = null;
    target.timeView = null;
    target.contentView = null;
  }
}
