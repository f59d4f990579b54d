/*
 * DragSortCallback.onMove calls this only for targets above its minPosition.
 */
package home.view;

/**
 * 拖动排序时交换位置的监听
 */
public interface ItemMoveListener{
    void onItemMove(int fromPosition, int toPosition);
}
