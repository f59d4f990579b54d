/*
 * View that is handed the subscribed Column list to show.
 */
package column;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import base.BaseAskView;

public interface ColumnListView extends BaseAskView{

    void showSubscriptions(ArrayList<Column> subscriptions);
}
