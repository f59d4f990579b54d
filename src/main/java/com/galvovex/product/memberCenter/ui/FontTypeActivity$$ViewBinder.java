/*
 * Wires the font-list screen's back button, list, title text and header into a FontTypeActivity,
 * and releases them in unbind. Each view is fetched as required by id from source and then cast to
 * the field's type. Only the back button gets a click listener, and that listener forwards to
 * target.onClick.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class FontTypeActivity$$ViewBinder<T extends FontTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.btn_back, "field 'backBtn'");
        // The debouncing listener ignores a repeat tap that comes before the previous tap has been
        // handled, so finish() is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.font_type_recycler, "field 'typeListView'");
        target.typeListView = finder.castView(view, R.id.font_type_recycler, "field 'typeListView'");
        view = finder.findRequiredView(source, R.id.title_view_title, "field 'title'");
        target.title = finder.castView(view, R.id.title_view_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.AppAwareHeader, "field 'AppAwareHeader'");
        target.AppAwareHeader = finder.castView(view, R.id.AppAwareHeader, "field 'AppAwareHeader'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the four fields set in bind so the activity drops its view references.
        target.backBtn = null;
        target.typeListView = null;
        target.title = null;
        target.AppAwareHeader = null;
    }
}
