/*
 * View contract for showing all columns and subscribed columns separately, and for hiding loading.
 */
package home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import base.BaseAskView;

public interface ColumnListView extends BaseAskView {
    void showColumns(ArrayList<Column> columns);
    void showSubscribedColumns(ArrayList<Column> columns);
    void hideLoading();
}
