/*
 * Assigns the four view fields of an item holder (image, title, time text and clickable container)
 * from the row view, and nulls them on unbind.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class CustomSpecialAdapter$CustomSpecialViewHolder$$ViewBinder<T extends CustomSpecialAdapter.CustomSpecialViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // All four lookups are required, so the layout that CustomSpecialAdapter inflates must
        // contain each id. Otherwise holder construction throws before any data is bound.
        target.mCustomSpecialImg = (SelfadaptionRoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.custom_special_img, "field 'mCustomSpecialImg'"), R.id.custom_special_img, "field 'mCustomSpecialImg'");
        target.mCustomSpecialTitle = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.custom_special_title, "field 'mCustomSpecialTitle'"), R.id.custom_special_title, "field 'mCustomSpecialTitle'");
        target.mCustomSpecialTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_special_time, "field 'mCustomSpecialTime'"), R.id.custom_special_time, "field 'mCustomSpecialTime'");
        target.mItemClick = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.custom_special_linear, "field 'mItemClick'"), R.id.custom_special_linear, "field 'mItemClick'");
    }

    @Override
    public void unbind(T target) {
        // unbind only drops the holder's references and leaves the views themselves untouched.
        target.mCustomSpecialImg = null;
        target.mCustomSpecialTitle = null;
        target.mCustomSpecialTime = null;
        target.mItemClick = null;
    }
}
