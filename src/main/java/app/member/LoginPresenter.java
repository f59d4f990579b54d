/*
 * Sends a login request to the bind-from-other URL with postForResultWithError and, as its own
 * callback, drives the AccountView. onStart shows loading, success parses the response into an
 * Account and shows it, and failure shows a fixed retry message. Both outcomes end by hiding the
 * loading state.
 */
package app.member;

import android.util.Log;

import account.api.AccountApi;
import account.api.MemberCenterService;

import app.callback2.Presenter;
import app.data.ResultCallback;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.LinkedHashMap;

import memberview.AccountView;

public class LoginPresenter implements Presenter, ResultCallback<String> {
    private AccountView view;

    private boolean loginOthers = false;
    private HashMap cache = new HashMap();
    private static final String TAG = "f";

    public LoginPresenter(AccountView view) {
        this.view = view;
    }

    public void login(LinkedHashMap params, String tag) {
        // login clears loginOthers, so onSuccess reports the account with false after a request
        // made through this method.
        loginOthers = false;
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().bindFromOtherUrl(), params, this, tag);
    }

    @Override
    public void onFailure(String error) {

        Log.i(TAG, TAG + "-login-onFail-" + error);
        view.showError("登录失败,请稍后重试");
        view.hideLoading();
    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(String data) {
        Account account = Account.objectFromData(data);

        Log.i(TAG, TAG + "-login-onSuccess-" + data + ",isLoginOthers:" + loginOthers);
        view.showAccount(account, loginOthers);

        view.hideLoading();
    }

    @Override
    public void onStart() {
        view.showLoading();
    }
}
