/*
 * Binds the splash layout's views into a SplashActivity and releases them again on unbind. bind
 * looks up each required view by id, casts it to the declared field type and stores it on the
 * target. Five of these views (ivSpash, vdoViSpash, btnSplashSkip, layoutError, layoutContent)
 * also get a debouncing click listener that forwards to target.onViewClicked, so every click ends
 * up in one method that switches on the view id. unbind nulls all nine fields that bind set.
 */
package com.galvovex.product.welcome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.VideoView;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * Generic over T so that subclasses of SplashActivity can reuse this binder; target is final in
 * bind because the anonymous listeners capture it.
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the inflated layout, and the
        // description string names the field and method in that failure message.
        View ivSpashView = (View) finder.findRequiredView(source, R.id.ivSpash, "field 'ivSpash' and method 'onViewClicked'");
        target.ivSpash = (ImageView) finder.castView(ivSpashView, R.id.ivSpash, "field 'ivSpash'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap reaches onViewClicked only once.
        ivSpashView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View videoView = (View) finder.findRequiredView(source, R.id.vdoViSpash,
                "field 'vdoViSpash' and method 'onViewClicked'");
        target.vdoViSpash = (VideoView) finder.castView(videoView, R.id.vdoViSpash, "field 'vdoViSpash'");
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as a field only, with no listener; the activity adds its WebView into this
        // container.
        target.flSplashWebview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flSplashWebview,
                "field 'flSplashWebview'"), R.id.flSplashWebview, "field 'flSplashWebview'");
        View skipView = (View) finder.findRequiredView(source, R.id.btnSplashSkip,
                "field 'btnSplashSkip' and method 'onViewClicked'");
        target.btnSplashSkip = (Button) finder.castView(skipView, R.id.btnSplashSkip, "field 'btnSplashSkip'");
        skipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View errorView = (View) finder.findRequiredView(source, R.id.layout_error,
                "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = (LinearLayout) finder.castView(errorView, R.id.layout_error, "field 'layoutError'");
        errorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View contentView = (View) finder.findRequiredView(source, R.id.layout_content,
                "field 'layoutContent' and method 'onViewClicked'");
        target.layoutContent = (FrameLayout) finder.castView(contentView, R.id.layout_content, "field 'layoutContent'");
        contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The last three views are field bindings only and receive no click handling.
        target.iv_splash_logo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_splash_logo,
                "field 'iv_splash_logo'"), R.id.iv_splash_logo, "field 'iv_splash_logo'");
        target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_splash,
                "field 'layout'"), R.id.layout_splash, "field 'layout'");
        target.tv_Splash_Extension = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_Splash_Extension, "field 'tv_Splash_Extension'"), R.id.tv_Splash_Extension,
                "field 'tv_Splash_Extension'");
    }

    /**
     * Clears the view references that bind set, so the activity no longer holds them after it is
     * torn down.
     */
    @Override
    public void unbind(T t) {
        t.ivSpash = null;
        t.vdoViSpash = null;
        t.flSplashWebview = null;
        t.btnSplashSkip = null;
        t.layoutError = null;
        t.layoutContent = null;
        t.iv_splash_logo = null;
        t.layout = null;
        t.tv_Splash_Extension = null;
    }
}
