/*
 * Butter Knife view binder for BindMainAccountActivity. bind looks up the phone and password edit
 * texts and the bind button by id, casts them into the activity's fields, and attaches a
 * debouncing click listener to the button that forwards to the activity's onClick.
 * findRequiredView fails when an id is absent from the layout. unbind nulls the three fields
 * again.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;

public class BindMainAccountActivity$$ViewBinder<T extends BindMainAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.edtLoginPhone = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'"), R.id.edt_login_phone, "field 'edtLoginPhone'");
        target.edtLoginPassword = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'"), R.id.edt_login_password, "field 'edtLoginPassword'");
        View view;

        view = (View) finder.findRequiredView(source, R.id.btn_bind, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = (TypefaceButton) finder.castView(view, R.id.btn_bind, "field 'btnLogin'");
        // The debouncing listener drops repeated taps that arrive in quick succession, so one
        // burst of taps leads to a single onClick and a single login attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.edtLoginPhone = null;
        target.edtLoginPassword = null;
        target.btnLogin = null;
    }
}
