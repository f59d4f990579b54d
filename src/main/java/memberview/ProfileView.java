/*
 * View callbacks for showing the user's account, a list of columns and a text message.
 */
package memberview;

import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.ArrayList;

import base.BaseAskView;

public interface ProfileView extends BaseAskView {
    void showUserInfo(Account account);

    void showColumnList(ArrayList<Column> columnList);

    void showMessage(String msg);
}
