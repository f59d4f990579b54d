/*
 * Wires the views of a recommended-video row into a VideoListAdapter.RecommendViewHolder by id and
 * clears them on unbind. Unlike the comment and header binders, it adds no click listeners; the
 * adapter sets the row's click handler itself in getView.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class VideoListAdapter$RecommendViewHolder$$ViewBinder<T extends VideoListAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws if its id is missing from source, so the recommend item layout
     * must contain all eleven ids. castView narrows the found view to the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.flCommentHead = (View) finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
        // title is bound to comment_list_header, the same id the comment row uses for its section
        // header text.
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_list_header, "field 'title'"), R.id.comment_list_header, "field 'title'");
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_video_item_image, "field 'imageView'"), R.id.recommend_video_item_image, "field 'imageView'");
        target.detail0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail0, "field 'detail0'"), R.id.detail0, "field 'detail0'");
        target.detail1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail1, "field 'detail1'"), R.id.detail1, "field 'detail1'");
        target.detail2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail2, "field 'detail2'"), R.id.detail2, "field 'detail2'");
        target.detail3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail3, "field 'detail3'"), R.id.detail3, "field 'detail3'");
        target.content = (View) finder.findRequiredView(source, R.id.video_list_recommend_content, "field 'content'");
        target.recommend_fl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_fl, "field 'recommend_fl'"), R.id.recommend_fl, "field 'recommend_fl'");
        target.recommendVideoItemTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_video_item_title, "field 'recommendVideoItemTitle'"), R.id.recommend_video_item_title, "field 'recommendVideoItemTitle'");
        target.lineView = (View) finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    }

    /**
     * Clears every field bound above, so the holder no longer holds the row's views.
     */
    @Override
    public void unbind(T target) {
        target.flCommentHead = null;
        target.title = null;
        target.imageView = null;
        target.detail0 = null;
        target.detail1 = null;
        target.detail2 = null;
        target.detail3 = null;
        target.content = null;
        target.recommend_fl = null;
        target.recommendVideoItemTitle = null;
        target.lineView = null;
    }
}
