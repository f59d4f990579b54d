/*
 * Binds or unbinds a phone number through postForResult, and on success merges the returned
 * account with the cached login record stored under the current BaseApp.counter key. The merged
 * account is written back to the cache as JSON, posted on the default EventBus inside an
 * AccountHolder, and reported to the view as a successful result along with the raw data. Failures
 * go straight to showResult with false and the error text.
 */
package app.member;

import android.util.Log;

import account.api.AccountApi;
import account.api.MemberCenterService;
import account.api.SessionInfo;

import app.callback2.Presenter;
import app.data.ResultCallback;

import cache.CacheManager;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import memberview.ResultView;

import org.greenrobot.eventbus.EventBus;

public class PhoneBindPresenter implements Presenter, ResultCallback<String> {
    private static final String TAG = SocialLoginPresenter.class.getSimpleName();
    private ResultView view;

    public PhoneBindPresenter(ResultView view) {
        this.view = view;
    }

    public void bindPhone(LinkedHashMap<String, String> params, String tag) {
        MemberCenterService.getInstance().postForResult(AccountApi.getInstance().oauthBindPhoneUrl(), params, this, tag);
        Log.d(TAG, "bindPhone: " + params);
    }

    @Override
    public void onFailure(String error) {
        view.showResult(false, error);
    }

    @Override
    public void onSuccess(String data) {
        Account accountNew = Account.objectFromData(data);
        CacheManager manager = CacheManager.get(ReaderApplication.instance);
        // The cache key combines a fixed prefix with BaseApp.counter, so each counter value has
        // its own stored login; for counter 2 the key is login_siteID_2.
        String loginInfo = manager.getString("login_siteID_" + BaseApp.counter);
        Log.i(TAG, TAG + "-getAccountInfo-" + loginInfo);
        Account accountTemp = null;
        if (loginInfo != null && !loginInfo.trim().equals("")) {
            accountTemp = Account.objectFromData(loginInfo);
        }
        // The old record is only used when a non-blank cached login exists under this key,
        // because accountTemp is only assigned when one exists.
        if (accountTemp != null) {
            // The new account takes over the cached record's token, so the saved login keeps its
            // session token while taking the phone number from the response.
            accountTemp.getMember().setPhone(accountNew.getMember().getPhone());
            accountNew.getMember().setToken(accountTemp.getMember().getToken());
        }
        String loginCache = new Gson().toJson(accountNew);
        manager.putString("login_siteID_" + BaseApp.counter, loginCache);
        EventBus.getDefault().post(new SessionInfo.AccountHolder(accountNew));

        view.showResult(true, data);
    }

    public void unBindPhone(LinkedHashMap<String, String> params, String tag) {
        MemberCenterService.getInstance().postForResult(AccountApi.getInstance().oauthUnBindPhoneUrl(), params, this, tag);
        Log.d(TAG, "unBindPhone: " + params);
    }

    @Override
    public void start() {

    }

    @Override
    public void onStart() {

    }
}
