/*
 * Binds the seven annotated view fields of the submit activity. bind finds each required view in
 * the source by resource id, casts it to the field's type and assigns it; unbind sets the same
 * fields back to null. bind must run before the activity reads any of these fields.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class InteractionSubmitActivity$$ViewBinder<T extends InteractionSubmitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without this id fails at bind time with the quoted
        // field name instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.interaction_submit_gridview, "field 'vGridView'");
        target.vGridView = finder.castView(view, R.id.interaction_submit_gridview, "field 'vGridView'");
        view = finder.findRequiredView(source, R.id.interaction_submit_title, "field 'title_text'");
        target.title_text = finder.castView(view, R.id.interaction_submit_title, "field 'title_text'");
        view = finder.findRequiredView(source, R.id.interaction_submit_content, "field 'content_text'");
        target.content_text = finder.castView(view, R.id.interaction_submit_content, "field 'content_text'");
        view = finder.findRequiredView(source, R.id.title_submit, "field 'submitBtn'");
        target.submitBtn = finder.castView(view, R.id.title_submit, "field 'submitBtn'");
        view = finder.findRequiredView(source, R.id.interaction_submit_phone, "field 'phone_text'");
        target.phone_text = finder.castView(view, R.id.interaction_submit_phone, "field 'phone_text'");
        view = finder.findRequiredView(source, R.id.dorvevo_layout, "field 'parentView'");
        // parentView is the anchor the image-source popup is shown against at the bottom of the
        // screen.
        target.parentView = finder.castView(view, R.id.dorvevo_layout, "field 'parentView'");
        view = finder.findRequiredView(source, R.id.interaction_submit_location, "field 'location_text'");
        target.location_text = finder.castView(view, R.id.interaction_submit_location, "field 'location_text'");
    }

    @Override
    public void unbind(T target) {
        // Clears every reference that bind set, so the binder no longer keeps the views reachable
        // through the target.
        target.vGridView = null;
        target.title_text = null;
        target.content_text = null;
        target.submitBtn = null;
        target.phone_text = null;
        target.parentView = null;
        target.location_text = null;
    }
}
