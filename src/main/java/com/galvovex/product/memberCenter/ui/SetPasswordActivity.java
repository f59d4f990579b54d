/*
 * Lets a member set a new password. A tap on submit validates the new and repeated passwords and
 * shows or hides their error labels. If both checks pass, it sends the member's phone and the
 * encrypted password through PasswordPresenter. The outcome arrives as a SessionInfo.ResultFlag
 * event on EventBus. On success the member's default-password flag is cleared, the account is
 * saved to prefs as JSON and the screen closes; on failure the message is shown in a toast. The
 * subscription is registered in initListeners and removed in onDestroy, and hideLoading or
 * showError dismisses the progress dialog that showLoading opens.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.MemberMarkerView;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import app.util2.KeyboardHelper;
import app.util2.ToastUtils;
import app.util2.AppUtils;
import app.util2.EncryptUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.member.PasswordPresenter;

import account.api.SessionInfo;

import com.google.gson.Gson;

public class SetPasswordActivity extends BaseActivity  implements MemberMarkerView{

	/**
	 * Holds the most recent dialog; each showLoading replaces it with a new one.
	 */
	private MaterialDialog progressDialog;

	@Bind(R.id.personal_info_oldpassword)
	EditText personal_info_oldpassword;
	@Bind(R.id.personal_info_et_newpassword)
	EditText personal_info_et_newpassword;
	@Bind(R.id.personal_info_et_repeat_password)
	EditText personal_info_et_repeat_password;
	@Bind(R.id.editpassword_confirm)
	TypefaceTextViewInCircle submit;
	@Bind(R.id.error_pwd_original_info)
	TypefaceTextViewInCircle error_original_info;
	@Bind(R.id.error_pwd_info)
	TypefaceTextViewInCircle error_pwd;
	@Bind(R.id.error_pwd_rewrite_info)
	TypefaceTextViewInCircle error_pwd_rewrite;
	/**
	 * Created in initViews and used by onClick to send the reset request.
	 */
	private PasswordPresenter presenter;

	@Override
	protected void readArguments(Bundle arguments) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.setting_password_quick;
	}

	@Override
	protected void initViews() {
		presenter = new PasswordPresenter(this);
	}

	@Override
	protected boolean shouldHideSystemUi() {
		return false;
	}

	@Override
	protected void initListeners() {
		// Registration is needed for onEventMainThread to receive results; it is paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@OnClick(R.id.editpassword_confirm)
	public void onClick(View view) {
		if (isInputValid()) {
			KeyboardHelper.create(view).hideKeyboard();
			String repeat_pwd = personal_info_et_repeat_password.getText().toString();
			String encypt_repeat_pwd = EncryptUtil.encrypt(repeat_pwd);
			String old_pwd = personal_info_oldpassword.getText().toString();
			String encypt_old_pwd = EncryptUtil.encrypt(old_pwd);
			// The parameters are rebuilt from the fields at this moment, so they match what was
			// just validated.
			presenter.requestReset(this.buildRequestParams(), ReaderApplication.versionName);
		}
	}

	/**
	 * Returns exactly the result of validateInputs.
	 */
	private boolean isInputValid() {
		if (validateInputs())
			return true;
		return false;
	}

	/**
	 * Both checks always run, so both error labels update in one tap even when the first check
	 * fails.
	 */
	private boolean validateInputs() {
		final String password = personal_info_et_newpassword.getText().toString();
		final String rePassWord = personal_info_et_repeat_password.getText().toString();
		boolean passwordValid = false, repeatMatches = false;

		// Lengths below 6 or above 20 fail, for example 5 or 21 characters, and
		// AppUtils.isValidPassword must also accept the text.
		if (password.equals("") || password.length() < 6 || password.length() > 20 || !AppUtils.isValidPassword(password)) {
			error_pwd.setVisibility(View.VISIBLE);
			// Submit stays clickable and focusable after a failure, so the user can correct the
			// input and tap again.
			submit.setClickable(true);
			submit.setFocusable(true);
		} else {
			error_pwd.setVisibility(View.GONE);
			passwordValid = true;
		}
		// The comparison is exact and case-sensitive, so "abc123" against "abc124" shows the
		// repeat error.
		if (!password.equals(rePassWord)) {
			submit.setClickable(true);
			submit.setFocusable(true);
			error_pwd_rewrite.setVisibility(View.VISIBLE);
		} else {
			error_pwd_rewrite.setVisibility(View.GONE);
			repeatMatches = true;
		}
		return passwordValid && repeatMatches;
	}

	private LinkedHashMap buildRequestParams() {
		LinkedHashMap paramsMap = new LinkedHashMap();
		// The repeated entry is sent; after validation it equals the new password.
		String pwd = personal_info_et_repeat_password.getText().toString();
		String pwdEncrypt = EncryptUtil.encrypt(pwd);
		paramsMap.put("phone", account.getMember().getPhone());
		paramsMap.put("password", pwdEncrypt);
		return paramsMap;
	}

    private void showProgressDialog(String title) {
        // Indeterminate progress that the user cannot cancel, so it stays until hideLoading or
        // showError dismisses it.
        progressDialog = new MaterialDialog.Builder(this).content(title).cancelable(false)
				.progress(true, 0).show();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销eventbus
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(SessionInfo.ResultFlag resultFlag) {
		// The dialog is dismissed first, so it closes on both success and failure.
		this.hideLoading();
		if (resultFlag.success) {
			ToastUtils.showShortToast(context, resultFlag.message);
			
			// The flag is changed before the account is serialized, so the saved JSON carries the
			// new value.
			account.getMember().setIsDefPassword(0);
			// 保存用户信息
			prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(account));
			
			finish();
		} else {
			this.showError(resultFlag.message);
		}
	}

	@Override
	public void showLoading() {
		showProgressDialog("请稍候");
	}

	@Override
	public void hideLoading() {
		// Before the first showLoading there is no dialog to dismiss.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showError(String message) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The toast appears even when no dialog was open.
		ToastUtils.showShortToast(context, message);
	}

	@Override
	protected String getTitleText() {
		return "设置密码";
	}

	@Override
	protected boolean showsTitle() {
		return true;
	}

}
