/*
 * Binds the two views of NewsSubscribeFragment: bind finds the subscription list and the progress
 * bar by id and casts them into the fragment's fields, and unbind sets both back to null so the
 * fragment no longer holds them.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment$$ViewBinder<T extends NewsSubscribeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView puts the quoted field name in its error when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    target.subscribeListFragment = (ListViewOfNews) finder.castView(view, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override public void unbind(T target) {
    target.subscribeListFragment = null;
    target.proNewslist = null;
  }
}
