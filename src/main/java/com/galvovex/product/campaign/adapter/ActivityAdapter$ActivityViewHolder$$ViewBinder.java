/*
 * Connects an ActivityAdapter.ActivityViewHolder to the views of one list row in the ButterKnife
 * style. bind looks up each view by resource id in the source through the Finder, casts it to the
 * field's type and assigns it, and unbind clears the same fields. The id and field pairs have to
 * match the @Bind annotations on the holder, because ButterKnife.bind on the holder reaches this
 * class.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ActivityAdapter$ActivityViewHolder$$ViewBinder<T extends ActivityAdapter.ActivityViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is missing from the
     * inflated layout, so a layout change that drops one of these ids breaks every row.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.titleView = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.news_item_title,
                        "field 'titleView'"), R.id.news_item_title, "field 'titleView'"));
        target.heartCountTV = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.heart_count,
                        "field 'heartCountTV'"), R.id.heart_count,
                "field 'heartCountTV'"));
        target.heartImageViwe = ((ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.heart_img,
                        "field 'heartImageViwe'"), R.id.heart_img,
                "field 'heartImageViwe'"));
        target.imageView = ((ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.news_item_image,
                        "field 'imageView'"), R.id.news_item_image, "field 'imageView'"));
        // persionCount is bound to the view with id time, not to an id that shares its name.
        target.persionCount = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.time,
                        "field 'persionCount'"), R.id.time,
                "field 'persionCount'"));
        target.tagView = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_newsitem_tag,
                        "field 'tagView'"), R.id.tv_newsitem_tag, "field 'tagView'"));
        target.activityState = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.activity_state,
                        "field 'activityState'"), R.id.activity_state,
                "field 'activityState'"));
        // heart_layout and mListDivider are typed as plain View, so they are assigned directly
        // without the castView step.
        target.heart_layout = ((View) finder.findRequiredView(source,
                R.id.heart_layout, "field 'heart_layout'"));
        target.mListDivider = ((View) finder.findRequiredView(source,
                R.id.list_divider, "field 'mListDivider'"));
    }

    /**
     * Nulls every field set in bind so the holder no longer keeps references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.heartCountTV = null;
        target.heartImageViwe = null;
        target.imageView = null;
        target.persionCount = null;
        target.tagView = null;
        target.activityState = null;
        target.heart_layout = null;
        target.mListDivider = null;
    }
}
