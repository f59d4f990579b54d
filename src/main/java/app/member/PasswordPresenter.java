/*
 * Sends password requests, either a reset through the forgot-password URL or a change through the
 * update-password URL, and handles both results in the same callbacks. Each request shows loading
 * first. A failure hides loading and shows the error text, or a fixed message when the text is
 * empty. A success posts a ResultFlag on the default EventBus for subscribers instead of updating
 * the view.
 */
package app.member;

import android.text.TextUtils;

import account.api.AccountApi;
import account.api.MemberCenterService;
import account.api.SessionInfo;

import app.callback2.Presenter;
import app.data.ResultCallback;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.LinkedHashMap;

import memberview.MemberMarkerView;

import org.greenrobot.eventbus.EventBus;

public class PasswordPresenter implements Presenter, ResultCallback<String> {
    private MemberMarkerView view;

    public PasswordPresenter(MemberMarkerView view) {
        this.view = view;
    }

    public void requestReset(LinkedHashMap params, String tag) {
        view.showLoading();
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().forgetPasswordUrl(), params, this, tag);
    }

    @Override
    public void onFailure(String error) {
        view.hideLoading();

        if (TextUtils.isEmpty(error)) {
            view.showError("错误");
        } else {
            view.showError(error);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(String data) {
        // hideLoading is not called on this path; success is reported only through this posted
        // event.
        SessionInfo.ResultFlag flag = new SessionInfo.ResultFlag(true, "修改成功");
        EventBus.getDefault().post(flag);

    }

    @Override
    public void onStart() {

    }

    public void changePassword(Account account, String oldPassword, String newPassword, String tag) {
        view.showLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The change request carries the member uid together with the old and new passwords, and
        // the LinkedHashMap keeps them in insertion order.
        params.put("uid", account.getMember().getUid());
        params.put("password", oldPassword);
        params.put("newPassword", newPassword);
        MemberCenterService.getInstance().postForResultWithError(AccountApi.getInstance().updatePasswordUrl(), params, this, tag);

    }
}
