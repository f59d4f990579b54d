/*
 * View contract that shows a list of string maps, messages, deletion results and a no-data state.
 */
package app.share;

import java.util.ArrayList;
import java.util.HashMap;

public interface ListView2 {
    void showList(ArrayList<HashMap<String, String>> list);

    void showMessage(String message);

    void onDeleted(String message);

    void onNoData();
}
