/*
 * Finds the empty-collection text view and the collection list view in the given source by
 * resource id and assigns them to MyCollectFragment's fields, failing with the field name when
 * either one is missing; unbind sets both fields back to null.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * MyCollectFragment的ViewBinder
 *
 *
 */

public class MyCollectFragment$$ViewBinder<T extends MyCollectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvNoMycollect =  finder.castView((View) finder.findRequiredView(source, R.id.tv_no_mycollect, "field 'tvNoMycollect'"), R.id.tv_no_mycollect, "field 'tvNoMycollect'");
        target.lvMyCollect =  finder.castView((View) finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'"), R.id.lv_my_collect, "field 'lvMyCollect'");
    }

    @Override
    public void unbind(T target) {
        target.tvNoMycollect =  null;
        target.lvMyCollect =  null;
    }
}
