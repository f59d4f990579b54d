/*
 * View callback receiving an account to display plus a flag.
 */
package memberview;

import com.galvovex.product.memberCenter.beans.Account;

import base.BaseAskView;

public interface AccountView extends BaseAskView {

    void showAccount(Account account, boolean bool);
}
