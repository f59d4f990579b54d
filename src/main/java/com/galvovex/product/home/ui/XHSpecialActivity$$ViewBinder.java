/*
 * Wires the five view fields of XHSpecialActivity to views in an inflated layout and clears them
 * again. bind looks up each id through the Finder and casts the view to the field's type, so a
 * missing view or a wrong type fails during bind with the quoted field name in its message. unbind
 * nulls the same five fields.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class XHSpecialActivity$$ViewBinder<T extends XHSpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.special_activity_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.special_activity_lv, "field 'listView'");
    // The progress bar id comes from a different R class than the other four ids.
    view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'progress'");
    target.progress = finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'progress'");
    view = finder.findRequiredView(source, R.id.special_back, "field 'back'");
    target.back = finder.castView(view, R.id.special_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.special_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.special_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.special_share, "field 'share'");
    target.share = finder.castView(view, R.id.special_share, "field 'share'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progress = null;
    target.back = null;
    target.titleView = null;
    target.share = null;
  }
}
