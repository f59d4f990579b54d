/*
 * Posts a forgotten-password request with postForResultWithError, using itself as the callback,
 * and maps the outcome onto the view's refreshing state: true on success, false on failure. Only
 * the parameter keys are logged, never their values, and start and onStart do nothing.
 */
package app.member;

import android.util.Log;

import account.api.AccountApi;
import account.api.MemberCenterService;

import app.callback2.Presenter;
import app.data.ResultCallback;

import java.util.LinkedHashMap;

import memberview.RefreshView;

public class ForgetPasswordPresenter implements Presenter, ResultCallback<String> {
    /**
     * The tag comes from SocialLoginPresenter's simple name, so this class's log entries appear
     * under that name.
     */
    private static final String TAG = SocialLoginPresenter.class.getSimpleName();
    private RefreshView view;

    public ForgetPasswordPresenter(RefreshView view) {
        this.view = view;
    }

    public void forgetPassword(LinkedHashMap<String, String> params, String tag) {
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().forgetPasswordUrl(), params, this, tag);
        Log.d(TAG, "forgetPwd: " + params.keySet());
    }

    @Override
    public void onFailure(String error) {
        Log.i(TAG, TAG + "forgetPwd-onFail-" + error);
        view.setRefreshing(false);
    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(String data) {
        view.setRefreshing(true);

    }

    @Override
    public void onStart() {

    }
}
