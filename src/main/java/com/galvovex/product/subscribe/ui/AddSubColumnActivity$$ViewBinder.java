/*
 * Connects AddSubColumnActivity's annotated view fields to the views in its layout and wires two
 * click handlers, following ButterKnife's ViewBinder contract. bind looks up each id with
 * findRequiredView, casts the view to the field's type and stores it on the target. The back frame
 * and the search row both forward clicks to the target's OnClick method. unbind clears the same
 * six fields so the activity no longer references the views.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceEditText;

public class AddSubColumnActivity$$ViewBinder<T extends AddSubColumnActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description when the id is missing from the layout, so
        // a layout lacking any of these ids stops binding.
        view = (View) finder.findRequiredView(source, R.id.addsubscribe_left, "field 'back' and method 'OnClick'");
        target.back = (FrameLayout) finder.castView(view, R.id.addsubscribe_left, "field 'back'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on back calls
        // OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views without a click handler are found and cast in one expression, since no listener
        // needs the intermediate view.
        target.titleView = finder.castView((TextView) finder.findRequiredView(source, R.id.addsubscribe_title, "field 'titleView'"), R.id.addsubscribe_title, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.addsubscribe_search, "field 'search' and method 'OnClick'");
        target.search = (LinearLayout) finder.castView(view, R.id.addsubscribe_search, "field 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.catsTitleLayout = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.addsub_cats_layout, "field 'catsTitleLayout'"), R.id.addsub_cats_layout, "field 'catsTitleLayout'");
        target.catsVpLayout = finder.castView((ViewPager) finder.findRequiredView(source, R.id.addsub_cats_vp, "field 'catsVpLayout'"), R.id.addsub_cats_vp, "field 'catsVpLayout'");
        target.et_AddSub_Search = finder.castView((TypefaceEditText) finder.findRequiredView(source, R.id.et_AddSub_Search, "field 'et_AddSub_Search'"), R.id.et_AddSub_Search, "field 'et_AddSub_Search'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind; no listeners are removed here.
        target.back = null;
        target.titleView = null;
        target.search = null;
        target.catsTitleLayout = null;
        target.catsVpLayout = null;
        target.et_AddSub_Search = null;
    }
}
