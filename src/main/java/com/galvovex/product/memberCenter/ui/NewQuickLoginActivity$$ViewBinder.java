/*
 * Connects NewQuickLoginActivity's view fields and click handler to its inflated layout for
 * ButterKnife. bind looks up each id in source, casts the view to the field's type and stores it
 * on the target. It also attaches a debouncing listener to the five clickable ids, and each
 * listener forwards the click to target.onClick. unbind sets the eight view fields back to null,
 * and bind must run before any of those fields is read.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class NewQuickLoginActivity$$ViewBinder<T extends NewQuickLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every field follows the same two steps. findRequiredView looks the id up in source and
        // fails with the quoted description if it is absent. castView then checks the view against
        // the field's declared type. A layout change that renames an id or swaps a widget class
        // therefore fails here, at bind time.
        view = (View) finder.findRequiredView(source, R.id.quick_login_phone, "field 'quickLoginPhone'");
        target.quickLoginPhone = (EditText) finder.castView(view, R.id.quick_login_phone, "field 'quickLoginPhone'");
        view = (View) finder.findRequiredView(source, R.id.quick_login_sms_code, "field 'binSmsCode'");
        target.binSmsCode = (EditText) finder.castView(view, R.id.quick_login_sms_code, "field 'binSmsCode'");
        view = (View) finder.findRequiredView(source, R.id.quick_login_get_sms, "field 'getSms' and method 'onClick'");
        target.getSms = (TypefaceTextViewInCircle) finder.castView(view, R.id.quick_login_get_sms, "field 'getSms'");
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick. Every
        // listener in this binder hands the view to the same target.onClick, which tells the
        // buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.quick_login_ok, "field 'quick_login_ok' and method 'onClick'");
        target.quick_login_ok = (TypefaceTextViewInCircle) finder.castView(view, R.id.quick_login_ok, "field 'quick_login_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_register_protocal, "field 'protocal'");
        target.protocal = (LinearLayout) finder.castView(view, R.id.rl_register_protocal, "field 'protocal'");
        view = (View) finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'");
        target.error_phone = (TypefaceTextViewInCircle) finder.castView(view, R.id.error_phone_info, "field 'error_phone'");
        view = (View) finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'");
        target.error_sms = (TypefaceTextViewInCircle) finder.castView(view, R.id.error_sms_info, "field 'error_sms'");
        view = (View) finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
        target.imgCheckbox = (ImageView) finder.castView(view, R.id.img_checkbox, "field 'imgCheckbox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These last two ids get only a click handler and no field, so unbind has nothing to clear
        // for them.
        view = (View) finder.findRequiredView(source, R.id.tv_protocol_html, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.privacy_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eight fields are cleared here. The click listeners stay attached to their
        // views, and each listener still holds the target it captured in bind.
        target.quickLoginPhone = null;
        target.binSmsCode = null;
        target.getSms = null;
        target.quick_login_ok = null;
        target.protocal = null;
        target.error_phone = null;
        target.error_sms = null;
        target.imgCheckbox = null;
    }
}
