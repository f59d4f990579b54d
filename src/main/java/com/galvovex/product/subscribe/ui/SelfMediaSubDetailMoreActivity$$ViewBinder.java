/*
 * Generated ButterKnife binder for the self-media detail screen. It finds the header logo, the
 * title, the subscribe and unsubscribe icons and the abstract text in the activity's view. Each
 * one is cast to its declared widget type and stored in the matching target field. unbind clears
 * those same five fields.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.TypefaceTextView;

public class SelfMediaSubDetailMoreActivity$$ViewBinder<T extends SelfMediaSubDetailMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup throws through ButterKnife if its id is absent or the view has another type, and
   * the message names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_header_logo, "field 'headerLogo'");
    target.headerLogo = (NewUIRoundImageView) finder.castView(view, R.id.selfmedia_detailmore_header_logo, "field 'headerLogo'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_header_title, "field 'titleView'");
    target.titleView = (TypefaceTextView) finder.castView(view, R.id.selfmedia_detailmore_header_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_addsub, "field 'addSubView'");
    target.addSubView = (ImageView) finder.castView(view, R.id.selfmedia_detailmore_addsub, "field 'addSubView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_canclesub, "field 'cancleSubView'");
    target.cancleSubView = (ImageView) finder.castView(view, R.id.selfmedia_detailmore_canclesub, "field 'cancleSubView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_header_abstract, "field 'headerInfoView'");
    target.headerInfoView = (TypefaceTextView) finder.castView(view, R.id.selfmedia_detailmore_header_abstract, "field 'headerInfoView'");
  }

  /**
   * Drops the five view references so the activity no longer holds them after unbind.
   */
  @Override public void unbind(T target) {
    target.headerLogo = null;
    target.titleView = null;
    target.addSubView = null;
    target.cancleSubView = null;
    target.headerInfoView = null;
  }
}
