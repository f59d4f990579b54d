/*
 * Connects the password screen's fields to its layout views and wires the submit view. bind finds
 * each id in source, casts the view to the field type and stores it on target. It also adds a
 * click listener that forwards the clicked view to target.onClick. unbind resets all seven fields
 * to null. The quoted descriptions name the field in the exception thrown when an id is missing or
 * a view has the wrong type.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
        target.personal_info_oldpassword = finder.castView(view, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
        view = finder.findRequiredView(source, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
        target.personal_info_et_newpassword = finder.castView(view, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
        view = finder.findRequiredView(source, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
        target.personal_info_et_repeat_password = finder.castView(view, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
        // The same view is bound to submit and wired for clicks, hence the combined description.
        view = finder.findRequiredView(source, R.id.editpassword_confirm, "field 'submit' and method 'onClick'");
        target.submit = finder.castView(view, R.id.editpassword_confirm, "field 'submit'");
        // Rapid repeated taps are debounced, so one burst of taps sends at most one reset request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                // The clicked view is passed on because onClick uses it to hide the keyboard.
                target.onClick(v);
            }
        });
        // The activity's validation shows or hides these three error labels.
        view = finder.findRequiredView(source, R.id.error_pwd_original_info, "field 'error_original_info'");
        target.error_original_info = finder.castView(view, R.id.error_pwd_original_info, "field 'error_original_info'");
        view = finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'");
        target.error_pwd = finder.castView(view, R.id.error_pwd_info, "field 'error_pwd'");
        view = finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        target.error_pwd_rewrite = finder.castView(view, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
    }

    /**
     * Clears only the fields; the listener on the submit view stays attached.
     */
    @Override public void unbind(T target) {
        target.personal_info_oldpassword = null;
        target.personal_info_et_newpassword = null;
        target.personal_info_et_repeat_password = null;
        target.submit = null;
        target.error_original_info = null;
        target.error_pwd = null;
        target.error_pwd_rewrite = null;
    }
}
