/*
 * Sends one of three login requests, by account, by phone or by third-party OAuth, with
 * postForResultWithError, and handles every result itself. loginOthers is true only on the
 * third-party path and goes to the view with the parsed Account on success. onStart shows loading.
 * A failure shows the error text, or a fixed retry message when it is empty, and both outcomes
 * then hide loading.
 */
package app.member;

import android.util.Log;

import account.api.AccountApi;
import account.api.MemberCenterService;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.util2.StringUtils2;
import app.util2.Logger;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.LinkedHashMap;

import memberview.AccountInfoView;

public class SocialLoginPresenter implements Presenter, ResultCallback<String> {
    private AccountInfoView view;

    private boolean loginOthers = false;
    private HashMap params = new HashMap();
    private static final String TAG = "k";

    public SocialLoginPresenter(AccountInfoView view) {
        this.view = view;
    }

    public void login(LinkedHashMap params, String tag) {
        loginOthers = false;
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().loginUrl(), params, this, tag);
    }

    public void loginWithParams(LinkedHashMap params, String tag) {
        loginOthers = false;
        // The phone and third-party paths keep the request map in params; login does not store it.
        this.params = params;
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().loginByPhoneUrl(), params, this, tag);
    }

    public void loginThirdParty(LinkedHashMap params, String tag) {

        loginOthers = true;
        this.params = params;
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().oauthLoginUrl(), params, this, tag);
    }

    @Override
    public void onFailure(String error) {
        Log.i(TAG, TAG + "-login-onFail-" + error);
        if (StringUtils2.isEmpty(error)) {
            view.showError("登录失败,请稍后重试");
        } else {
            view.showError(error);
        }
        view.hideLoading();
    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(String data) {
        Account account = Account.objectFromData(data);
        Logger.debug("-login-onSuccess-" + data + ",isLoginOthers:" + loginOthers);

        // throws if the uid is not numeric
        Integer.parseInt(account.getMember().getUid());
        // When the uid check throws, the exception leaves onSuccess before this line, so the
        // account is not shown and loading stays visible.
        view.showAccountInfo(account, loginOthers);


        view.hideLoading();
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

}
