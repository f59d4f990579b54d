/*
 * Posts registration form fields with a session key to the account service's register URL and
 * reports the outcome to a UserView, acting as its own result callback. On success the response
 * text is parsed into an Account and shown; on failure the message is toasted.
 */
package app.member;

import android.util.Log;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.LinkedHashMap;

import app.data.ResultCallback;

import app.callback2.Presenter;

import account.api.AccountApi;
import account.api.MemberCenterService;

import memberview.UserView;

public class RegisterPresenter implements Presenter, ResultCallback<String> {
    private static final String TAG = "c0";
    private UserView view;

    public RegisterPresenter(UserView view) {
        this.view = view;

    }

    /**
     * Progress is shown before the post; the outcome arrives through this object's onSuccess or
     * onFailure.
     */
    public void register(LinkedHashMap<String, String> map,String sessionKey) {
        view.showProgress();
        MemberCenterService.getInstance().
                postForResultWithError(AccountApi.getInstance().registerUrl(), map, this,sessionKey);
    }

    @Override
    public void start() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {
        Account account = Account.objectFromData(response);
        Log.i(TAG, TAG + "-regist-onSuccess-" + response);
        view.showUserAccount(account);
    }

    @Override
    public void onFailure(String message) {
        Log.i(TAG, TAG + "-regist-onFail-" + message);
        view.showToast(message);
        view.showLoading();
    }
}
