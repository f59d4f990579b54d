/*
 * Wires the views of the forgot-password screen into DealForgetPWActivity after its layout is
 * inflated. bind looks up each view by id, casts it to the type of the matching field and stores
 * it. For five clickable ids it attaches a listener that forwards to the activity's single
 * onClick, which then dispatches on the view id. unbind clears the stored fields so the activity
 * stops referencing the views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class DealForgetPWActivity$$ViewBinder<T extends DealForgetPWActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local view is reused for every lookup. findRequiredView throws, quoting the
        // description string, when the id is absent from source, and castView does the same when
        // the view is not of the field's type, so layout ids and field types must stay in step.
        View view;
        view = finder.findRequiredView(source, R.id.forgetpw_phone, "field 'forgetpw_phone'");
        target.forgetpw_phone = finder.castView(view, R.id.forgetpw_phone, "field 'forgetpw_phone'");
        view = finder.findRequiredView(source, R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'");
        target.forgetpw_sms_code = finder.castView(view, R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'");
        view = finder.findRequiredView(source, R.id.forgetpw_get_sms, "field 'forgetpwGetSms' and method 'onClick'");
        target.forgetpwGetSms = finder.castView(view, R.id.forgetpw_get_sms, "field 'forgetpwGetSms'");
        // DebouncingOnClickListener suppresses a click that arrives right after another, so a fast
        // double tap on the SMS button runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.forgetpw_password, "field 'forgetpwPassword'");
        target.forgetpwPassword = finder.castView(view, R.id.forgetpw_password, "field 'forgetpwPassword'");
        view = finder.findRequiredView(source, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
        target.forgetpwTwoPassword = finder.castView(view, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
        view = finder.findRequiredView(source, R.id.forgetpwBtn, "field 'forgetpwBtn' and method 'onClick'");
        target.forgetpwBtn = finder.castView(view, R.id.forgetpwBtn, "field 'forgetpwBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
        // split is declared as a plain View, so it is stored without a cast.
        target.split = view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_home_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'");
        target.error_phone = finder.castView(view, R.id.error_phone_info, "field 'error_phone'");
        view = finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'");
        target.error_sms = finder.castView(view, R.id.error_sms_info, "field 'error_sms'");
        view = finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'");
        target.error_pwd = finder.castView(view, R.id.error_pwd_info, "field 'error_pwd'");
        view = finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        target.error_pwd_rewrite = finder.castView(view, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        view = finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
        target.imgCheckbox = finder.castView(view, R.id.img_checkbox, "field 'imgCheckbox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The agreement and privacy links only need the click handler, so no field is stored for
        // them and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_protocol_html, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls all thirteen bound fields; the click listeners attached in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.forgetpw_phone = null;
        target.forgetpw_sms_code = null;
        target.forgetpwGetSms = null;
        target.forgetpwPassword = null;
        target.forgetpwTwoPassword = null;
        target.forgetpwBtn = null;
        target.split = null;
        target.title = null;
        target.error_phone = null;
        target.error_sms = null;
        target.error_pwd = null;
        target.error_pwd_rewrite = null;
        target.imgCheckbox = null;
    }
}
