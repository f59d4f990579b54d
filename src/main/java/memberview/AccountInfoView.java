/*
 * View callback that shows an account together with a boolean flag.
 */
package memberview;

import com.galvovex.product.memberCenter.beans.Account;

import base.BaseAskView;

public interface AccountInfoView extends BaseAskView {

    void showAccountInfo(Account account, boolean bool);
}
