/*
 * Wires the views of AddTopicActivity's layout into its fields and sends clicks on the back,
 * submit and add-picture views to its one onClick method, which tells them apart by view id. bind
 * has to run before the activity touches any of these fields, and unbind clears them again.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.widget.TypefaceEditText;

public class AddTopicActivity$$ViewBinder<T extends AddTopicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_add_topic, "field 'parentView'");
        target.parentView = finder.castView(view, R.id.activity_add_topic, "field 'parentView'");
        view = finder.findRequiredView(source, R.id.view_btn_left, "field 'mBack' and method 'onClick'");
        target.mBack = finder.castView(view, R.id.view_btn_left, "field 'mBack'");
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled. A quick double tap therefore reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = finder.castView(view, R.id.view_submit, "field 'mSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_topic, "field 'eTitle'");
        target.eTitle = finder.castView(view, R.id.edt_topic, "field 'eTitle'");
        view = finder.findRequiredView(source, R.id.edt_content, "field 'eDetail'");
        target.eDetail = finder.castView(view, R.id.edt_content, "field 'eDetail'");
        view = finder.findRequiredView(source, R.id.btn_add_pic, "field 'addPic' and method 'onClick'");
        target.addPic = finder.castView(view, R.id.btn_add_pic, "field 'addPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type_spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.type_spinner, "field 'spinner'");
    }

    @Override
    public void unbind(T target) {
        target.parentView = null;
        target.mBack = null;
        target.mSubmit = null;
        target.eTitle = null;
        target.eDetail = null;
        target.addPic = null;
        target.spinner = null;
    }
}
