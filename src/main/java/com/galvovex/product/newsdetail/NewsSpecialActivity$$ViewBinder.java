/*
 * Connects NewsSpecialActivity's view fields to the views in its inflated layout and sends taps on
 * the back image to the activity's onClick. Every lookup is required, so bind fails when an id is
 * missing instead of leaving a field null. unbind only clears the three fields again.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_special_activity, "field 'lvSpecialActivity'");
        target.lvSpecialActivity = (ListViewOfNews) finder.castView(view, R.id.lv_special_activity, "field 'lvSpecialActivity'");
        // The progress bar id comes from a different R class than the other two ids, matching the
        // field's annotation in the activity.
        view = (View) finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = (View) finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
        target.imgSpecialBack = (ImageView) finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");
        // The clicked view is passed through so that onClick can branch on its id, and the
        // debouncing base class filters out rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lvSpecialActivity = null;
        target.contentInitProgressbar = null;
        target.imgSpecialBack = null;
    }
}
