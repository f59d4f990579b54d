/*
 * Copies views from an inflated layout into a BrariLinFragment's fields and clears them again;
 * bind must run before the fragment uses those fields, and unbind drops the references it set.
 */
package com.galvovex.product.brariLin.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BrariLinFragment$$ViewBinder<T extends BrariLinFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView reports an error naming the quoted field if the id is not found in the
        // layout, and castView then narrows the view to the field's declared type.
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.polits_newslist, "field 'listView'"), R.id.polits_newslist, "field 'listView'");
        target.progressView = finder.castView((View) finder.findRequiredView(source, R.id.polits_progress, "field 'progressView'"), R.id.polits_progress, "field 'progressView'");
        target.homeTopRightBtn = finder.castView((View) finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn'"), R.id.home_top_right, "field 'homeTopRightBtn'");
        // tvTitle is declared as a plain View, so the found view is assigned without a castView
        // step.
        target.tvTitle = (View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the fragment's view is gone.
        target.listView = null;
        target.progressView = null;
        target.homeTopRightBtn = null;
        target.tvTitle = null;
    }
}
