/*
 * Callbacks that deliver either selectable columns or an error message to a screen.
 */
package home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface ColumnSelectView {
    void showSelectableColumns(ArrayList<Column> columns);
    void showSelectError(String error);
}
