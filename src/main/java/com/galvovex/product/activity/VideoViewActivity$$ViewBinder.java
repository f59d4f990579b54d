/*
 * Binds the two views of VideoViewActivity's layout into the activity's package-private fields and
 * clears them again. bind finds each id through the Finder, which throws when a required view is
 * missing, naming the field in its message, and casts the view to the field's type. unbind nulls
 * both fields.
 */
package com.galvovex.product.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class VideoViewActivity$$ViewBinder<T extends VideoViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.show_video_view, "field 'showVideoView'");
        target.showVideoView = (VideoView) finder.castView(view, R.id.show_video_view, "field 'showVideoView'");
        view = finder.findRequiredView(source, R.id.layout_loading_video, "field 'layoutLoadingVideo'");
        target.layoutLoadingVideo = (LinearLayout) finder.castView(view, R.id.layout_loading_video, "field 'layoutLoadingVideo'");
    }

    @Override public void unbind(T target) {
        target.showVideoView = null;
        target.layoutLoadingVideo = null;
    }
}
