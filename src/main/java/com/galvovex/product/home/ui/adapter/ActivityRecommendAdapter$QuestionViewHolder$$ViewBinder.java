/*
 * Assigns the seven view fields of a question row holder from views found by id in a row layout,
 * and clears them again. bind must run before any of those fields are read, and unbind sets every
 * one of them back to null.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TagTextView;

public class ActivityRecommendAdapter$QuestionViewHolder$$ViewBinder<T extends ActivityRecommendAdapter$QuestionViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout missing an id makes the finder throw instead of
        // leaving the field null. castView then checks the view against the field's declared type,
        // and the quoted field name is used in either error message.
        target.image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.news_item_image, "field 'image'"), R.id.news_item_image, "field 'image'");
        target.tag = (TagTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tag'"), R.id.tv_newsitem_tag, "field 'tag'");
        target.titile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.news_item_title, "field 'titile'"), R.id.news_item_title, "field 'titile'");
        target.startTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail1, "field 'startTime'"), R.id.detail1, "field 'startTime'");
        target.countJoin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail2, "field 'countJoin'"), R.id.detail2, "field 'countJoin'");
        target.detail3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail3, "field 'detail3'"), R.id.detail3, "field 'detail3'");
        target.detail0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail0, "field 'detail0'"), R.id.detail0, "field 'detail0'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.tag = null;
        target.titile = null;
        target.startTime = null;
        target.countJoin = null;
        target.detail3 = null;
        target.detail0 = null;
    }
}
