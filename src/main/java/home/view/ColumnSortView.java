/*
 * View contract for showing sorted columns, or a column list tied to a given index.
 */
package home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import base.BaseAskView;

public interface ColumnSortView extends BaseAskView {
    void showSortedColumns(ArrayList<Column> columns);
    void showColumnsAt(int index,ArrayList<Column> columns);
}
