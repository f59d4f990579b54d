/*
 * Binds SearchSubscribeCatActivity's views from its layout: each id is looked up as required and
 * cast into the matching field. The search and clear buttons also get a click listener that
 * forwards to the target's OnClick, which tells them apart by view id. unbind nulls all six
 * fields.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

public class SearchSubscribeCatActivity$$ViewBinder<T extends SearchSubscribeCatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The message names both the field and the method, because this one view feeds both.
        view = (View) finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn' and method 'OnClick'");
        target.ImgSearchBtn = (ImageView) finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a double tap does not start two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // No listener is set on the edit text here; its keyboard search action is set up in the
        // activity's initListeners.
        view = (View) finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        target.etKeyWord = (TypefaceEditText) finder.castView(view, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        view = (View) finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn' and method 'OnClick'");
        target.imgClearBtn = (ImageView) finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
        target.lvSearchResult = (ListViewOfNews) finder.castView(view, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
        view = (View) finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        target.llSearchNoResult = (LinearLayout) finder.castView(view, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        view = (View) finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
        target.llSearchLoading = (LinearLayout) finder.castView(view, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listeners stay on the views.
        target.ImgSearchBtn = null;
        target.etKeyWord = null;
        target.imgClearBtn = null;
        target.lvSearchResult = null;
        target.llSearchNoResult = null;
        target.llSearchLoading = null;
    }
}
