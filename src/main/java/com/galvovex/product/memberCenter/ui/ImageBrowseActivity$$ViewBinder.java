/*
 * Assigns the image pager view from source to the target activity in bind and clears it in unbind.
 * The view is required and is cast to the field's ViewPager type.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ImageBrowseActivity$$ViewBinder<T extends ImageBrowseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageBrowseViewPager, "field 'imageBrowseViewPager'");
        target.imageBrowseViewPager = finder.castView(view, R.id.imageBrowseViewPager, "field 'imageBrowseViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.imageBrowseViewPager = null;
    }
}
