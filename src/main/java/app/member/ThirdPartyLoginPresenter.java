/*
 * Handles binding and unbinding of social accounts, binding status, account cancellation, profile
 * updates and device permission submission for a MessageView. Each server call goes through
 * MemberCenterService.postForResultWithError with a session key that the public method stores in a
 * field first, and most responses are routed to one of the callback fields. Binding takes two
 * steps: bindOrUnbindPlatform starts ShareSDK authorisation with this object as listener, and
 * onComplete later posts the platform user to the bind URL. onComplete relies on the account and
 * session key stored by an earlier public call.
 */
package app.member;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import account.api.AccountApi;
import account.api.MemberCenterService;
import account.api.SessionInfo;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.tortatia.JsonUtils;
import app.util2.StringCallback;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.memberCenter.beans.Account;

import memberview.MessageView;

import network2.ContentRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *第三方登录的逻辑presenter
 */
public class ThirdPartyLoginPresenter implements Presenter, PlatformActionListener {
    /**
     * Session key from the most recent public call; onComplete reuses it, so a later call replaces
     * it for any bind that is still pending.
     */
    String sessionKey;
    private static final String TAG = "a0";
    private MessageView view;
    private Account account;
    /**
     * Set only by submitDeviceInfo and called from the nested column request in
     * permissionCallback, so that chain must be started through submitDeviceInfo.
     */
    private StringCallback profileView;

    public ThirdPartyLoginPresenter(MessageView view) {
        this.view = view;
    }

    /**callback for userprofile update*/
    ResultCallback<String> updateProfileCallback = new ResultCallback<String>() {
        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String response) {
            view.showPaymentResult("修改资料成功！", true);
            view.hideLoading();
        }

        @Override
        public void onFailure(String message) {
            view.hideLoading();
                    view.showPaymentResult(message, false);

        }
    };
    /**callback for 提交权限id*/
    ResultCallback<String> permissionCallback = new ResultCallback<String>() {

        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String response) {
            view.showEmptyState();
            // The column list for id -1 is requested only after the permission post succeeds;
            // hideLoading waits for this nested request and runs on both its success and its
            // failure.
            ContentRepository.getInstance().fetchColumnsById(-1, new ResultCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    profileView.onResult(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // profileView gets the raw response before it is parsed. Only a "code" of
                        // "0001" caches "ColumnId" under a key ending in BaseApp.counter and posts
                        // SessionInfo.SuccessState on the default EventBus. A parse error is
                        // printed, and loading is still hidden.
                        if (jsonObject.optString("code").equals("0001")) {
                            ContentRepository.getInstance().cache.put("cache_Permission_Column_Id__siteID_" + BaseApp.counter, jsonObject.optString("ColumnId"));
                            EventBus.getDefault().post(new SessionInfo.SuccessState());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    view.hideLoading();
                }

                @Override
                public void onFailure(String message) {
                    Log.i(TAG, TAG + " Column Permission failed");
                            view.hideLoading();
                }
            });
        }

        @Override
        public void onFailure(String message) {
            // showEmptyState runs on failure too, so the view is told the submit ended either
            // way.
            view.showEmptyState();
            view.hideLoading();

        }
    };
    /** callback for fetch openacount*/
    ResultCallback<String> fetchInfoCallback = new ResultCallback<String>() {
        @Override
        public void onStart() {

        }

        // The binding-status text goes to showError; only a failure hides loading.
        @Override
        public void onSuccess(String result) {
            view.showError(result);
        }

        @Override
        public void onFailure(String message) {
            view.hideLoading();
        }
    };
    /**callback for 解绑*/
    ResultCallback<String> unbindCallback = new ResultCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            view.showError(response);
            view.showToast("解绑成功");
        }

        @Override
        public void onFailure(String message) {
            view.hideLoading();
            view.showToast(message);
        }
    };
    /**callback for 绑定完成后的操作*/
    ResultCallback<String> bindCallback = new ResultCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            view.showError(response);
            view.showToast("绑定成功");
        }

        @Override
        public void onFailure(String message) {
            view.hideLoading();
            view.showToast(message);
        }
    };

    /**
     * 第三方登陆授权
     *
     * @param plat
     */
    private void authorizePlatform(Platform plat, String flag) {
        // Registering this object as listener routes the platform's onComplete, onCancel and
        // onError back here; showUser(null) requests the authorised user's profile.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    /**
     * 授权或者解绑操作
     *
     * @param platform
     * @param account
     * @param isBindedAccount
     * @param oid
     */
    public void bindOrUnbindPlatform(String platform, Account account, boolean isBindedAccount, String oid, String sessionKey) {

        // Unbinding posts uid, provider and oid to the unbind URL, then clears the local
        // authorisation of the matching platform. Binding shows loading and starts authorisation,
        // and the bind post happens later in onComplete. A platform string other than the three
        // listed still posts an unbind but clears nothing locally, and when binding it only shows
        // loading.
        this.sessionKey = sessionKey;
        this.account = account;
        view.hideLoading();
        if (isBindedAccount) {//unbind
            LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
            param.put("uid", this.account.getMember().getUid());
            param.put("provider", platform);
            param.put("oid", oid);
            MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().unbindUrl(),
                    param, unbindCallback,this.sessionKey);
            if (platform.equals("tencent_QQ")) {
                QZone plat = new QZone();
                plat.removeAccount(true);
            } else if (platform.equals("tencent_wechat")) {
                Wechat wechat = new Wechat();
                wechat.removeAccount(true);
            } else if (platform.equals("sina_weibo")) {
                SinaWeibo weibo = new SinaWeibo();
                weibo.removeAccount(true);
            }
        } else {//bind 
            view.showLoading();
            if (platform.equals("tencent_QQ")) {
                authorizePlatform(new QZone(), "isAuthorizeQQ");
            } else if (platform.equals("tencent_wechat")) {
                authorizePlatform(new Wechat(), "isAuthorizeWechat");
            } else if (platform.equals("sina_weibo")) {
                authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
            }
        }
    }

    /**
     * 注销当前用户
     *
     * @param param
     */
    public void cancelAccount(LinkedHashMap param,String sessionKey) {
        this.sessionKey = sessionKey;
        // Cancellation uses its own callback: showBindResult reports success with the response
        // text appended, or reports the failure message, and loading is hidden in both cases.
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().cancelUrl(), param, new ResultCallback<String>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String response) {
                view.showBindResult("注销成功！"+response, true);
                view.hideLoading();
            }

            @Override
            public void onFailure(String message) {
                view.hideLoading();
                view.showBindResult(message, false);
            }
        },this.sessionKey);
    }

    public void loadBindingStatus(Account account,String sessionKey) {
        this.account = account;
        this.sessionKey = sessionKey;
        // 请求第三方账户绑定信息
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("uid", this.account.getMember().getUid());
        // Only the uid is posted, and fetchInfoCallback handles the result; the account stored
        // above is also what a later onComplete uses.
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().openAccountsUrl(), param, fetchInfoCallback,this.sessionKey);
    }

    /**
     * 权限控制
     *
     * @param account
     * @param uuid
     */
    public void submitDeviceInfo(Account account, String uuid, String sessionKey, StringCallback view) {

        this.account = account;
        this.sessionKey = sessionKey;
        this.profileView = view;
        // 提交云平台的权控
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        // Posts uid, device id and token to the URL returned by logoutUrl; permissionCallback then
        // runs the column lookup whose response reaches the StringCallback stored above.
        param.put("uid", this.account.getMember().getUid());
        param.put("devid", uuid);
        param.put("token", this.account.getMember().getToken());
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().logoutUrl(), param, permissionCallback, this.sessionKey);
    }

    public void updateProfile(LinkedHashMap p,String sessionKey) {
        this.sessionKey = sessionKey;
        // The map is sent as given; only the session key is stored.
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().modifyUrl(), p,updateProfileCallback, this.sessionKey);
    }

    @Override
    public void start() {
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only cancellation of the profile request is handled: loading is hidden and a fixed toast
        // is shown. Cancellations of other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            view.hideLoading();
            view.showToast("授权取消");
            if (QZone.NAME.equals(platform.getName())) {
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
            } else if (Wechat.NAME.equals(platform.getName())) {
            }
        }
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        // Provider and nickname start as empty strings. For QZone and Wechat the nickname is read
        // from "nickname" and for SinaWeibo from "name"; any other platform sends its own name
        // with no nickname.
        String provider ="", nickname="";
        if (action == Platform.ACTION_USER_INFOR) {
            // 发送用户信息   首先保持供应商

            if (QZone.NAME.equals(platform.getName())) {
                provider = "tencent_QQ";
                nickname = JsonUtils.getString(hashMap, "nickname");
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                provider = "sina_weibo";
                nickname = JsonUtils.getString(hashMap, "name");
            } else if (Wechat.NAME.equals(platform.getName())) {
                provider = "tencent_wechat";
                nickname = JsonUtils.getString(hashMap, "nickname");
            }else {
                provider = platform.getName();
            }
        }

        // The bind post runs for every action, not only ACTION_USER_INFOR; for other actions
        // provider and nickname stay empty. The oid is the user id held in the platform's local
        // store.
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("uid", account.getMember().getUid());
        param.put("provider", provider);
        param.put("nickname", nickname);
        param.put("oid", platform.getDb().getUserId());

        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().bindUrl(), param, bindCallback,sessionKey);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // As in onCancel, only errors in the profile request hide loading and show a toast; the
        // throwable is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            view.hideLoading();
            view.showToast("授权失败");
            if (QZone.NAME.equals(platform.getName())) {
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
            } else if (Wechat.NAME.equals(platform.getName())) {
            }

        }
        throwable.printStackTrace();
    }

}
