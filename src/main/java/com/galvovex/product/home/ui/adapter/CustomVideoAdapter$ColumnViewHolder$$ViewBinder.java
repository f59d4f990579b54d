/*
 * Binds the five views of a video list cell to the fields of CustomVideoAdapter.ColumnViewHolder,
 * and clears them again. bind looks up each id in the source with findRequiredView, then casts the
 * result to the field's declared type. The quoted field name labels the lookup when a view is
 * missing. unbind nulls the same five fields so the holder drops its view references.
 * ColumnViewHolder starts this binding from its constructor through ButterKnife.bind, so the
 * fields are filled before any bind code reads them.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class CustomVideoAdapter$ColumnViewHolder$$ViewBinder<T extends CustomVideoAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_back_img, "field 'videoBackImg'");
    target.videoBackImg = finder.castView(view, R.id.video_back_img, "field 'videoBackImg'");
    view = finder.findRequiredView(source, R.id.video_play_img, "field 'videoPlayImg'");
    target.videoPlayImg = finder.castView(view, R.id.video_play_img, "field 'videoPlayImg'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'videoName'");
    target.videoName = finder.castView(view, R.id.video_name, "field 'videoName'");
    view = finder.findRequiredView(source, R.id.all_look_item_layout, "field 'allLookItemLayout'");
    target.allLookItemLayout = finder.castView(view, R.id.all_look_item_layout, "field 'allLookItemLayout'");
    view = finder.findRequiredView(source, R.id.show_more, "field 'showMore'");
    target.showMore = finder.castView(view, R.id.show_more, "field 'showMore'");
  }

  @Override public void unbind(T target) {
    target.videoBackImg = null;
    target.videoPlayImg = null;
    target.videoName = null;
    target.allLookItemLayout = null;
    target.showMore = null;
  }
}
