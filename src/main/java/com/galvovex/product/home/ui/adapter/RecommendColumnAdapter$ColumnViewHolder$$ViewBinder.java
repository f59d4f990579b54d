/*
 * Connects the seven views of one recommended-column row to the fields of a ColumnViewHolder, and
 * disconnects them again. bind looks up each view by id through the finder and fails if a required
 * one is missing. Where the field is an ImageView or TextView, it casts the view first. unbind
 * sets every field back to null, so the holder's views must not be touched after unbind.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class RecommendColumnAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendColumnAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error the finder raises when this id is absent from the
    // row layout.
    view = finder.findRequiredView(source, R.id.column_iamge, "field 'columnImage'");
    target.columnImage = finder.castView(view, R.id.column_iamge, "field 'columnImage'");
    view = finder.findRequiredView(source, R.id.recommend_button_layout, "field 'recommend_button_layout'");
    // Fields typed as plain View need no cast, so the found view is stored as it is.
    target.recommend_button_layout = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.img_state, "field 'img_state'");
    target.img_state = finder.castView(view, R.id.img_state, "field 'img_state'");
    view = finder.findRequiredView(source, R.id.column_title, "field 'columnName'");
    target.columnName = finder.castView(view, R.id.column_title, "field 'columnName'");
    view = finder.findRequiredView(source, R.id.rssCount, "field 'rssCount'");
    target.rssCount = finder.castView(view, R.id.rssCount, "field 'rssCount'");
    view = finder.findRequiredView(source, R.id.column_layout, "field 'layout'");
    target.layout = view;
  }

  @Override public void unbind(T target) {
    target.columnImage = null;
    target.recommend_button_layout = null;
    target.progressBar = null;
    target.img_state = null;
    target.columnName = null;
    target.rssCount = null;
    target.layout = null;
  }
}
