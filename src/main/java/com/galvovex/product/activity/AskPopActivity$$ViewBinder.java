/*
 * Wires AskPopActivity's layout views into the activity. bind looks up each required view by ID in
 * source through the finder, casts it to the field's widget type and stores it on target. For four
 * of them (askParent, switchImg, voiceLayout, submitImg) it also installs a click listener that
 * forwards to target.onViewClicked. unbind clears the same eight fields so the activity keeps no
 * view references, and bind must run before any code that reads these fields.
 */
package com.galvovex.product.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * T is bounded by AskPopActivity so the binder can write the activity's package-private view
 * fields directly.
 */
public class AskPopActivity$$ViewBinder<T extends AskPopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the ID is absent from the layout,
        // so a renamed or removed view breaks binding at startup rather than later.
        view = (View) finder.findRequiredView(source, R.id.ask_parent, "field 'askParent' and method 'onViewClicked'");
        target.askParent = (LinearLayout) finder.castView(view, R.id.ask_parent, "field 'askParent'");
        // The debouncing listener filters rapid repeat taps, so a double tap on this view does not
        // run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.switch_img, "field 'switchImg' and method 'onViewClicked'");
        target.switchImg = (ImageView) finder.castView(view, R.id.switch_img, "field 'switchImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are looked up and cast in one expression; castView fails
        // if the view is not of the declared widget class.
        target.contentEdit = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'"), R.id.content_edit, "field 'contentEdit'");
        target.voiceText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.voice_text, "field 'voiceText'"), R.id.voice_text, "field 'voiceText'");
        target.contentLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'");
        target.voiceTime = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.voice_time, "field 'voiceTime'"), R.id.voice_time, "field 'voiceTime'");
        view = (View) finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout' and method 'onViewClicked'");
        target.voiceLayout = (FrameLayout) finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.submit_img, "field 'submitImg' and method 'onViewClicked'");
        target.submitImg = (ImageView) finder.castView(view, R.id.submit_img, "field 'submitImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Every field set in bind is nulled here, so a field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.askParent = null;
        target.switchImg = null;
        target.contentEdit = null;
        target.voiceText = null;
        target.contentLayout = null;
        target.voiceTime = null;
        target.voiceLayout = null;
        target.submitImg = null;
    }
}
