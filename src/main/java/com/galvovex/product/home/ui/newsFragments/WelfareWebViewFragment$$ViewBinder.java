/*
 * Connects WelfareWebViewFragment's annotated fields to views in its inflated layout. bind looks
 * up the container, the progress bar and the error icon by resource id, casts them into the
 * target's fields and sends error-icon clicks to the target's OnClick. unbind clears the same
 * three fields.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WelfareWebViewFragment$$ViewBinder<T extends WelfareWebViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception that names the field when the id is absent from
        // the layout, so a layout missing any of these views breaks binding at once.
        view = (View) finder.findRequiredView(source, R.id.welfare_webview, "field 'welfareFrameLayout'");
        target.welfareFrameLayout = (FrameLayout) finder.castView(view, R.id.welfare_webview, "field 'welfareFrameLayout'");
        view = (View) finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
        target.progressBar = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'progressBar'");
        view = (View) finder.findRequiredView(source, R.id.welfare_error, "field 'error_btn' and method 'OnClick'");
        target.error_btn = (ImageView) finder.castView(view, R.id.welfare_error, "field 'error_btn'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the error icon
        // starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the old view hierarchy.
        target.welfareFrameLayout = null;
        target.progressBar = null;
        target.error_btn = null;
    }
}
