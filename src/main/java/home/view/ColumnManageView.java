/*
 * View contract for showing the managed column list and the full column list, and for hiding
 * loading.
 */
package home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import base.BaseAskView;

public interface ColumnManageView extends BaseAskView {

    void showManagedColumns(ArrayList<Column> columns);
    void showAllColumns(ArrayList<Column> columns);
    void hideLoading();

}
