/*
 * Callback reporting an action on a list item: its position, the view id and the view.
 */
package app.util2;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(int position, int viewId, View view);
}
