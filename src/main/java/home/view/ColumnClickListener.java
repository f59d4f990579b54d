/*
 * Callback that reports a chosen Column together with its jump type and string parameters.
 */
package home.view;

import com.galvovex.product.bean.Column;

import java.util.HashMap;

public interface ColumnClickListener {
    void onColumnSelected(String jumpType,Column column, HashMap<String,String> paramsMap);
}
