/*
 * Binds the cover screen's image, video, web container and back button from the layout onto the
 * activity fields, and routes taps on the back button to the activity's onClick. unbind nulls the
 * same four fields so that no view references outlive the binding.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.VideoView;

public class CoverNewsActivity$$ViewBinder<T extends CoverNewsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.covernews_image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.covernews_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.covernews_video, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.covernews_video, "field 'videoView'");
        // This view is only a container; the activity creates the WebView itself and adds it here
        // later.
        view = finder.findRequiredView(source, R.id.covernews_webview, "field 'webViewFrameLayout'");
        target.webViewFrameLayout = finder.castView(view, R.id.covernews_webview, "field 'webViewFrameLayout'");
        view = finder.findRequiredView(source, R.id.covernews_back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.covernews_back, "field 'back'");
        // Debounced, so a burst of taps on back does not call onClick several times at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.videoView = null;
        target.webViewFrameLayout = null;
        target.back = null;
    }
}
