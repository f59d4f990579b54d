/*
 * Binds the activity's layout views to its fields and to its click handler, following
 * ButterKnife's generated-binder contract. bind looks up each required view by resource id in the
 * source and casts it to the field's type before assigning it. The get-code, confirm and protocol
 * views also get a listener that forwards to the activity's single onClick, which then switches on
 * the view id. unbind clears the same seven fields, so the target stops holding the views. bind
 * must run before the activity touches any of these fields.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, naming the field or method from the description string, when an id
     * is absent from the source, so a layout missing any of these seven ids fails here instead of
     * leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.bindPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bind_phone, "field 'bindPhone'"), R.id.bind_phone, "field 'bindPhone'");
        target.binSmsCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bind_sms_code, "field 'binSmsCode'"), R.id.bind_sms_code, "field 'binSmsCode'");
        // The same view instance is both assigned to the field and given the listener, which is
        // why it is held in the shared local.
        view = (View) finder.findRequiredView(source, R.id.bind_get_sms, "field 'getSms' and method 'onClick'");
        target.getSms = (TypefaceTextViewInCircle) finder.castView(view, R.id.bind_get_sms, "field 'getSms'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bind_ok, "field 'bindOk' and method 'onClick'");
        target.bindOk = (TypefaceTextViewInCircle) finder.castView(view, R.id.bind_ok, "field 'bindOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_register_protocal, "field 'protocal' and method 'onClick'");
        target.protocal = (LinearLayout) finder.castView(view, R.id.rl_register_protocal, "field 'protocal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.error_phone = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'"), R.id.error_phone_info, "field 'error_phone'");
        target.error_sms = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'"), R.id.error_sms_info, "field 'error_sms'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.bindPhone = null;
        target.binSmsCode = null;
        target.getSms = null;
        target.bindOk = null;
        target.protocal = null;
        target.error_phone = null;
        target.error_sms = null;
    }
}
