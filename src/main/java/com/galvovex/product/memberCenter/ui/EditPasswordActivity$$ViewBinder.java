/*
 * Wires the password-change screen's views into an EditPasswordActivity and releases them again.
 * bind finds each required view by id under source, casts it to the field's declared type and
 * stores it on the target. The confirm view also gets a debouncing click listener that forwards to
 * target.onClick. unbind nulls the same seven fields so the activity stops holding the view tree
 * after teardown. Each description string names the field (and method) that ButterKnife puts in
 * its error when a view is missing.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
        target.personal_info_oldpassword = finder.castView(view, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
        view = finder.findRequiredView(source, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
        target.personal_info_et_newpassword = finder.castView(view, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
        view = finder.findRequiredView(source, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
        target.personal_info_et_repeat_password = finder.castView(view, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
        // The confirm view is looked up once and serves both as the submit field and as the click
        // source, so its description names the field and the method.
        view = finder.findRequiredView(source, R.id.editpassword_confirm, "field 'submit' and method 'onClick'");
        target.submit = finder.castView(view, R.id.editpassword_confirm, "field 'submit'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.error_pwd_original_info, "field 'error_original_info'");
        target.error_original_info = finder.castView(view, R.id.error_pwd_original_info, "field 'error_original_info'");
        view = finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'");
        target.error_pwd = finder.castView(view, R.id.error_pwd_info, "field 'error_pwd'");
        view = finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        target.error_pwd_rewrite = finder.castView(view, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
    }

    @Override
    public void unbind(T target) {
        target.personal_info_oldpassword = null;
        target.personal_info_et_newpassword = null;
        target.personal_info_et_repeat_password = null;
        target.submit = null;
        target.error_original_info = null;
        target.error_pwd = null;
        target.error_pwd_rewrite = null;
    }
}
