/*
 * Binds the two views that SideNewsActivityFragment declares with @Bind. Each view is looked up by
 * id in the given source, cast to the field's type and stored on the target. unbind clears both
 * fields so the fragment no longer holds the views.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SideNewsActivityFragment$$ViewBinder<T extends SideNewsActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressView'");
    target.progressView = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.activitylist_fragment, "field 'dataView'");
    target.dataView = (ListViewOfNews) finder.castView(view, R.id.activitylist_fragment, "field 'dataView'");
  }

  @Override public void unbind(T target) {
    target.progressView = null;
    target.dataView = null;
  }
}
