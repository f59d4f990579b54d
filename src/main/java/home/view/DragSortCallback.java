/*
 * Configures drag-to-reorder for an ItemTouchHelper on a RecyclerView. Swiping and long-press
 * dragging are turned off, so a drag starts only through an explicit startDrag call. While an item
 * is dragged it is scaled to 1.2, and a holder implementing ItemTouchStateListener is told it was
 * selected; clearView reverses both. Moves are passed to an adapter implementing ItemMoveListener,
 * which swaps the data, and only when the target position is above minPosition.
 */
package home.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DragSortCallback extends ItemTouchHelper.Callback {

    /**
     * Positions 0 through minPosition cannot be drop targets. For example, with minPosition 2,
     * dragging over position 3 calls onItemMove, while dragging over position 2 does nothing.
     */
    private int minPosition;

    public DragSortCallback(int minPosition){
        this.minPosition = minPosition;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 侧滑已禁用，无需处理
    }

    /**
     * 选中状态改变
     *
     * @param viewHolder   当前的ViewHolder
     * @param actionState  当前的actionState
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null viewHolder when the state returns to idle, so the holder
        // is touched only in an active state; with swiping disabled, that state is a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Item被选中时放大
            if(viewHolder instanceof ItemTouchStateListener){
                ItemTouchStateListener stateListener = (ItemTouchStateListener) viewHolder;
                stateListener.onItemSelected();
            }
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 不启用长按拖动，拖动需手动调用 startDrag
     *
     * @return false
     * @see ItemTouchHelper#startDrag(RecyclerView.ViewHolder)
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 当松开手指后item回到正常状态时调用
     *
     * @param recyclerView 当前RecyclerView
     * @param viewHolder   当前的ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if(viewHolder instanceof ItemTouchStateListener){
            ItemTouchStateListener stateListener = (ItemTouchStateListener) viewHolder;
            stateListener.onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
        // The scale is reset after the super call, which undoes the 1.2 enlargement from
        // onSelectedChanged.
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    /**
     * 网格布局可上下左右拖动，其它布局只能上下拖动
     *
     * @param recyclerView 当前RecyclerView
     * @param viewHolder   当前Viewholder
     * @return 返回可以拖动的item方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid and staggered grid layouts allow all four drag directions, and any other layout
        // manager allows only up and down. The swipe flags are 0.
        int moveFlags = (manager instanceof GridLayoutManager) || (manager instanceof StaggeredGridLayoutManager) ?
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(moveFlags,0);
    }

    /**
     * 每次滑动的时候  判断ViewHolder，并更新position
     *
     * @param viewHolder     长按Item ViewHolder
     * @param target         想要拖动到的Item ViewHolder
     * @return viewType不同时返回false，否则返回true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 不是同一个类型的不能移动
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        /**
         *  交由实现 ItemMoveListener 的 Adapter 交换数据，
         *  只有目标位置大于 minPosition 时才移动
         */
        if(recyclerView.getAdapter() instanceof ItemMoveListener){
            ItemMoveListener moveListener = (ItemMoveListener) recyclerView.getAdapter();
            // The move is skipped for targets at or below minPosition, yet onMove returns true for
            // every pair of the same view type, whether or not onItemMove was called.
            if(target.getAdapterPosition() > minPosition){
                moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
        }

        return true;
    }
}
