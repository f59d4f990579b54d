/*
 * Looks up the three views of a selection row by ID in the row view, casts each to the type of its
 * ActivitySeletionHolder field and stores it there; unbind sets the same three fields back to
 * null. The holder's constructor reaches bind through ButterKnife.bind.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextView;

public class ActivitySelectionAdapter$ActivitySeletionHolder$$ViewBinder<T extends ActivitySelectionAdapter.ActivitySeletionHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks this ID, and castView fails if the view has
        // another type; the quoted field name is the description given in that error.
        view = (View) finder.findRequiredView(source, R.id.activity_selection_name_text, "field 'activitySelectionNameText'");
        target.activitySelectionNameText = (TypefaceTextView) finder.castView(view, R.id.activity_selection_name_text, "field 'activitySelectionNameText'");
        view = (View) finder.findRequiredView(source, R.id.activity_selection_selected_img, "field 'activitySelectionSelectedImg'");
        target.activitySelectionSelectedImg = (ImageView) finder.castView(view, R.id.activity_selection_selected_img, "field 'activitySelectionSelectedImg'");
        view = (View) finder.findRequiredView(source, R.id.activity_selection_linear, "field 'activitySelectionLinear'");
        target.activitySelectionLinear = (RelativeLayout) finder.castView(view, R.id.activity_selection_linear, "field 'activitySelectionLinear'");
    }

    @Override
    public void unbind(T target) {
        // After this, the holder's view fields stay null until bind runs again.
        target.activitySelectionNameText = null;
        target.activitySelectionSelectedImg = null;
        target.activitySelectionLinear = null;
    }
}
