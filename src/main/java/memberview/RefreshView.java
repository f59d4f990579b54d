/*
 * View callback that switches a refreshing indicator on or off.
 */
package memberview;

import base.BaseAskView;

public interface RefreshView extends BaseAskView {

    void setRefreshing(boolean isRefreshing);
}
