/*
 * Looks up the five views that DorveVoListFragment uses from its layout and stores them into its
 * fields, and on unbind nulls each of them.
 */
package com.galvovex.product.askgovold.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DorveVoListFragment$$ViewBinder<T extends DorveVoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the inflated layout, so all five of these
    // ids must exist in the fragment's layout. thirdColumnLayout is kept as a plain View without a
    // cast.
    view = finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColumnLayout'");
    target.thirdColumnLayout = view;
    view = finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnBar'");
    // castView casts to the target field's type and names the field if the view is of another
    // class.
    target.thirdColumnBar = finder.castView(view, R.id.news_third_column, "field 'thirdColumnBar'");
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'listView'");
    target.listView = finder.castView(view, R.id.newslist_fragment, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressinner'");
    target.progressinner = finder.castView(view, R.id.pro_newslist, "field 'progressinner'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'askBtn'");
    target.askBtn = finder.castView(view, R.id.add_btn, "field 'askBtn'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, which is why hideProgress and showProgress check
    // progressinner first.
    target.thirdColumnLayout = null;
    target.thirdColumnBar = null;
    target.listView = null;
    target.progressinner = null;
    target.askBtn = null;
  }
}
