/*
 * Lets a signed-in member change their password. Tapping confirm runs validateFields, which shows
 * or hides one error label per rule. Only when all three rules pass does onClick load the account,
 * encrypt the old and new passwords, and hand them to PasswordPresenter along with the app version
 * name. The outcome comes back as a SessionInfo.ResultFlag over EventBus: on success it toasts and
 * closes the screen, and on failure it dismisses the dialog and toasts the message. Registration
 * happens in initListeners and is undone in onDestroy.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import account.api.SessionInfo;

import app.member.PasswordPresenter;

import app.util2.AppUtils;
import app.util2.EncryptUtil;
import app.util2.ToastUtils;

import memberview.MemberMarkerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditPasswordActivity extends BaseActivity implements MemberMarkerView {


    @Bind(R.id.personal_info_oldpassword)
    EditText personal_info_oldpassword;
    @Bind(R.id.personal_info_et_newpassword)
    EditText personal_info_et_newpassword;
    @Bind(R.id.personal_info_et_repeat_password)
    EditText personal_info_et_repeat_password;
    @Bind(R.id.editpassword_confirm)
    TypefaceTextViewInCircle submit;

    /**
     * Error labels, one per field; validateFields toggles each between VISIBLE and GONE on every
     * submit.
     */
    @Bind(R.id.error_pwd_original_info)
    TypefaceTextViewInCircle error_original_info;
    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;
    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;

    /**
     * 密码修改
     */
    private PasswordPresenter presenter;
    /**
     * Replaced by a new dialog on each showProgressDialog call; hideLoading and showError dismiss
     * only the most recent one.
     */
    private MaterialDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_password_update;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    private boolean validateInputs() {
        if (!validateFields()) {
            return false;
        }
        return true;
    }

    /**
     * All three checks run without short-circuiting, so a single tap updates every error label at
     * once. For example, a 4-character old password with a new and repeat that differ shows both
     * the original-password and repeat errors.
     */
    private boolean validateFields() {
        String password_old = personal_info_oldpassword.getText().toString();
        String password = personal_info_et_newpassword.getText().toString();
        String password_rewrite = personal_info_et_repeat_password.getText().toString();
        boolean isValid_1 = false;
        boolean isValid = false;
        boolean flag_rewrite = false;
        // The old password must be 6 to 20 characters inclusive and also pass
        // AppUtils.isValidPassword; a 5- or 21-character value shows the error.
        if (password_old.equals("") || (password_old.length() < 6 || password_old.length() > 20) || !AppUtils.isValidPassword(password_old)) {
            error_original_info.setVisibility(View.VISIBLE);
            // The button stays clickable after a failure so the user can correct the field and
            // submit again.
            submit.setClickable(true);
            submit.setFocusable(true);
        } else {
            error_original_info.setVisibility(View.GONE);
            isValid_1 = true;
        }

        if (password.equals("") || (password.length() < 6 || password.length() > 20) || !AppUtils.isValidPassword(password)) {
            error_pwd.setVisibility(View.VISIBLE);
            submit.setClickable(true);
            submit.setFocusable(true);
        } else {
            error_pwd.setVisibility(View.GONE);
            isValid = true;
        }

        // The repeat check is an exact, case-sensitive comparison with the new password, and it
        // runs even when the new password itself failed its check.
        if (!password.equals(password_rewrite)) {
            submit.setClickable(true);
            submit.setFocusable(true);
            error_pwd_rewrite.setVisibility(View.VISIBLE);
        } else {
            error_pwd_rewrite.setVisibility(View.GONE);
            flag_rewrite = true;
        }
        // Returns true only when the old password, the new password and the repeat all pass.
        return isValid_1 && isValid && flag_rewrite;
    }

    /**
     * 显示请求提示框
     *
     * @param message 请求提示语
     */
    private void showProgressDialog(String message) {
        // cancelable(false) stops the user from dismissing the dialog while the request is
        // pending; progress(true, 0) makes it an indeterminate spinner.
        progressDialog = new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    @Override
    protected void initViews() {
        presenter = new PasswordPresenter(this);
    }

    @Override
    protected void initListeners() {
        // Must happen before a change request is sent, or the result event has no subscriber here;
        // it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }


    @Override
    public void showLoading() {
        showProgressDialog("请稍候");
    }


    @Override
    public void showError(String error) {
        // The dialog exists only after showLoading has run, so it may still be null here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast(context, error);
    }


    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @OnClick({R.id.editpassword_confirm})
    public void onClick(View v) {
        if (validateInputs()) {
            Account account = loadAccount();
            // The new password is read from the repeat field; after validation that text is
            // identical to the new-password field.
            String password_new = EncryptUtil.encrypt(personal_info_et_repeat_password.getText().toString());
            String password_old = EncryptUtil.encrypt(personal_info_oldpassword.getText().toString());
            // The presenter does not return a result here; the outcome arrives later through
            // onEventMainThread.
            presenter.changePassword(account, password_old, password_new, ReaderApplication.versionName);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus回调结果处理
     */
    @Subscribe
    public void onEventMainThread(SessionInfo.ResultFlag result) {
        // The dialog is dismissed first so it never outlives the toast or the finish() that
        // follows.
        hideLoading();
        if (result.success) {
            ToastUtils.showShortToast(context, result.message);
            finish();
        } else {
            showError(result.message);
        }
    }

    @Override
    protected String getTitleText() {
        return "修改密码";
    }


}
