/*
 * Butter Knife binder for DorveVoListFragment. bind finds five required views in source and stores
 * them in the fragment's fields. The background layout is stored as a plain View and the other
 * four are cast to the field types. unbind sets all five fields to null, and the fragment's
 * showProgress and hideProgress check for that null.
 */
package com.galvovex.product.dorvevo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class DorveVoListFragment$$ViewBinder<T extends DorveVoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView here fails the bind if its id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColumnLayout'");
    target.thirdColumnLayout = view;
    view = finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnBar'");
    target.thirdColumnBar = finder.castView(view, R.id.news_third_column, "field 'thirdColumnBar'");
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'listView'");
    target.listView = finder.castView(view, R.id.newslist_fragment, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressinner'");
    target.progressinner = finder.castView(view, R.id.pro_newslist, "field 'progressinner'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'askBtn'");
    // The ask button is bound before initViewsAndEvents sets its visibility and click listener.
    target.askBtn = finder.castView(view, R.id.add_btn, "field 'askBtn'");
  }

  @Override public void unbind(T target) {
    target.thirdColumnLayout = null;
    target.thirdColumnBar = null;
    target.listView = null;
    target.progressinner = null;
    target.askBtn = null;
  }
}
