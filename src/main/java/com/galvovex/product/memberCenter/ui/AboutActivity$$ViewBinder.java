/*
 * Connects AboutActivity's two annotated view fields to views in its layout. bind looks each id up
 * and casts the view into its field, and unbind clears both fields so the activity stops holding
 * those views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing, so the layout must contain both views; the
        // description string names the field in that error.
        view = finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'");
        target.flAboutUs = finder.castView(view, R.id.fl_about_us, "field 'flAboutUs'");
        // This id comes from a different generated R class than the first, matching the R used by
        // AboutActivity's @Bind for this field.
        view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        target.flAboutUs = null;
        target.contentInitProgressbar = null;
    }
}
