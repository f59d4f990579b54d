/*
 * Looks up each of the fragment's five bound views by resource id in the given source and stores
 * it in the matching field, casting each to the field's type. Unbind sets the same fields back to
 * null so the fragment stops holding the views. The quoted field names are the descriptions the
 * finder uses when it reports that a required view is missing or has the wrong type.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = (ListViewOfNews) finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.myquiz_prepare_ll, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.myquiz_prepare_ll, "field 'text'");
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    // No cast is needed here because the field is declared as a plain View.
    target.title_bar_layout = view;
    view = finder.findRequiredView(source, R.id.base_list_parent, "field 'mBaseListParent'");
    target.mBaseListParent = (FrameLayout) finder.castView(view, R.id.base_list_parent, "field 'mBaseListParent'");
  }

  @Override public void unbind(T target) {
    target.newsListFragment = null;
    target.proNewslist = null;
    target.text = null;
    target.title_bar_layout = null;
    target.mBaseListParent = null;
  }
}
