/*
 * View contract for column screens: full, subscribed and recommended lists, a raw ColumnsResponse,
 * and single column changes.
 */
package home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

import base.BaseAskView;

public interface ColumnsView extends BaseAskView {
    void showColumns(ArrayList<Column> columns);
    void showSubscribedColumns(ArrayList<Column> columns);
    void showRecommendColumns(ArrayList<Column> columns);
    /**
     * Reports one change with the updated list, its position, the new column and the removed
     * column.
     */
    void showColumnChange(ArrayList<Column> columns, int position,Column newColumn,Column removeColumn);
    void showColumnsResponse(ColumnsResponse response);
}
