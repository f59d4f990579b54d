/*
 * Binds the views of an inflated layout to the fields of a NewsColumnListFragment and later
 * releases them. bind looks up each required view by resource id through the ButterKnife finder
 * and casts it to the field's declared type. The field description it passes is used in the error
 * raised when a view is absent or has the wrong type. unbind sets the same ten fields back to
 * null, so the fragment keeps no view references once its views are gone.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsColumnListFragment$$ViewBinder<T extends NewsColumnListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind fills; any field added to bind should also be
        // cleared here.
        target.titleBar = null;
        target.titleName = null;
        target.newsListFragment = null;
        target.proNewslist = null;
        target.addBtn = null;
        target.thirdColummBg = null;
        target.thirdColumnView = null;
        target.layout = null;
        target.home_toolbar_layout = null;
        target.thirdColumnLayout = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // titleBar is declared as a plain View, so it is assigned straight from findRequiredView
        // without the cast step the other fields go through.
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
        target.titleBar = view;
        // castView checks the found view against the target field's type, e.g. tv_home_title must
        // be a TextView to fill titleName.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.tv_home_title, "field 'titleName'"), R.id.tv_home_title, "field 'titleName'");
        target.newsListFragment = finder.castView(finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'"), R.id.newslist_fragment, "field 'newsListFragment'");
        target.proNewslist = finder.castView(finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
        target.addBtn = finder.castView(finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'"), R.id.add_btn, "field 'addBtn'");
        target.thirdColummBg = finder.castView(finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColummBg'"), R.id.third_column_bg, "field 'thirdColummBg'");
        target.thirdColumnView = finder.castView(finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnView'"), R.id.news_third_column, "field 'thirdColumnView'");
        target.layout = finder.castView(finder.findRequiredView(source, R.id.main_news, "field 'layout'"), R.id.main_news, "field 'layout'");
        target.home_toolbar_layout = finder.castView(finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'"), R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
        target.thirdColumnLayout = finder.castView(finder.findRequiredView(source, R.id.third_column_layout, "field 'thirdColumnLayout'"), R.id.third_column_layout, "field 'thirdColumnLayout'");
    }
}
