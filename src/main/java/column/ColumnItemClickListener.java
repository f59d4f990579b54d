/*
 * Callback for a column selection, carrying its ID, the Column and extra string parameters.
 */
package column;

import com.galvovex.product.bean.Column;

import java.util.HashMap;

public interface ColumnItemClickListener {
    void onColumnClick(String columnID, Column column, HashMap<String, String> extraParams);
}
