/*
 * Binds the three views of one service grid cell, its icon, title and selection marker, onto a
 * grid ViewHolder, and nulls them on unbind.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeServiceFragment$MyGridViewAdapter$ViewHolder$$ViewBinder<T extends HomeServiceFragment.MyGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name if the cell layout lacks the id; castView
        // then casts the view to the field's type, ImageView or TextView.
        view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
        target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
        view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
        target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
        view = finder.findRequiredView(source, R.id.select_mode, "field 'selectMode'");
        target.selectMode = finder.castView(view, R.id.select_mode, "field 'selectMode'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the cell's views.
        target.homeServiceGriditemImage = null;
        target.homeServiceGriditemTitle = null;
        target.selectMode = null;
    }
}
