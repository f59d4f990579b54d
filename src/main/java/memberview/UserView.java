/*
 * View callbacks for loading and progress indicators, the user's account and toasts.
 */
package memberview;

import com.galvovex.product.memberCenter.beans.Account;

import base.BaseAskView;

public interface UserView extends BaseAskView {

    void showLoading();

    void showUserAccount(Account account);

    void showProgress();

    void showToast(String msg);
}
