package home.view;

/**
 * Lets a ViewHolder react when DragSortCallback picks it up for dragging and when it is dropped.
 */
public interface ItemTouchStateListener {
    void onItemSelected();

    void onItemClear();
}
