/*
 * Backs a two-section channel grid in a RecyclerView: a header, the user's own columns, a second
 * header, then the other columns, all read from two lists the caller passes in and that the
 * adapter edits in place. Tapping an item in either section moves its Column to the other list and
 * notifies the move. When the landing spot is on screen, a bitmap copy of the item flies there in
 * a 360 ms animation. Edit mode is toggled from the first header or entered by a long press; it
 * shows delete icons, allows drag reordering through the ItemTouchHelper, which calls onItemMove,
 * and turns taps on own items into removals. The static highlightPosition index is kept in step
 * with every move, and a ChannelChangeListener must be set first, since each completed move
 * reports to it.
 */
package app.column.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import androidx.core.view.MotionEventCompat;
import home.view.ItemMoveListener;

import java.util.List;

public class ChannelManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
    /**
     * The caller's own-column list, held by reference and reordered or shrunk here; index i is
     * shown at adapter position i + 1.
     */
    private List<Column> myColumns;
    /**
     * The caller's other-column list; index j is shown at adapter position myColumns.size() + 2 +
     * j, and columns removed from myColumns are inserted at its front.
     */
    private List<Column> otherColumns;
    private LayoutInflater inflater;
    private Context context;
    private ItemTouchHelper dragHelper;
    /**
     * Own columns at adapter positions 1 through fixedCount can't be dragged or removed; with
     * fixedCount 2, positions 1 and 2 stay put.
     */
    private int fixedCount;
    /**
     * Read by the bind, click and touch handlers; only enterEditMode and exitEditMode change it.
     */
    private boolean editMode;//标识是否是频道编辑模式
    private OnItemClickListener itemClickListener;
    private ChannelChangeListener changeListener;
    /**
     * Time of the last accepted tap on an Other item, used with skipNextClick to drop one tap that
     * follows a delayed move within 500 ms.
     */
    private long lastClickTime = 0;
    /**
     * An index into myColumns, not an adapter position. Being static and public, it is shared by
     * every instance and can be set from outside; the removal handlers leave it alone when it is
     * -1 or lower.
     */
    public static int highlightPosition;
    private boolean skipNextClick = false;
    /**
     * Created with the constructing thread's Looper, so the delayed notify in moveOtherToMyDelayed
     * runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Time of the last ACTION_DOWN on an own item in edit mode; a move more than 100 ms later
     * starts a drag.
     */
    private long lastTouchTime;

    /**
     * @param dragHelper    用于拖拽Holder
     * @param fixedCount    不可拖拽的固定频道个数
     * @param myColumns     我的频道
     * @param otherColumns  其他频道
     */
    public ChannelManageAdapter(Context context, ItemTouchHelper dragHelper, List<Column> myColumns, List<Column> otherColumns, int fixedCount) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dragHelper = dragHelper;
        // The lists are stored as given, so the caller's lists reflect every move made here.
        this.myColumns = myColumns;
        this.otherColumns = otherColumns;
        this.fixedCount = fixedCount;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setChangeListener(ChannelChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Called by the drag helper with adapter positions; subtracting 1 for the header gives
     * myColumns indices. The highlight follows a dragged highlighted item, and otherwise shifts
     * only when the drag affects it.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        //处理高亮
        int fromPos = fromPosition - 1;
        // Dragging the highlighted item carries the highlight to the drop index; dropping onto the
        // highlighted index sets it to toPosition, one past that index.
        if (fromPos == highlightPosition) {
            //拖动时的item也是高亮的
            highlightPosition = toPosition - 1;
        } else if (toPosition - 1 == highlightPosition) {
            //拖动的item坐落在这个要高亮的地方
            highlightPosition = toPosition;
        } else {
            // An item crossing from above the highlight to below it pulls it up one index, and
            // crossing the other way pushes it down: dragging index 1 to index 3 with highlight 2
            // lowers it to 1.
            if (fromPos < highlightPosition && toPosition - 1 > highlightPosition) {
                highlightPosition--;
            } else if (fromPos > highlightPosition && toPosition - 1 < highlightPosition) {
                highlightPosition++;
            }
        }

        // Remove then insert puts the item exactly at toPosition - 1 in either direction. The
        // adapter is notified with adapter positions, but the listener gets list indices.
        Column column = myColumns.get(fromPos);
        myColumns.remove(fromPos);
        myColumns.add(toPosition - 1, column);
        notifyItemMoved(fromPosition, toPosition);
        changeListener.onItemMoved(fromPos, toPosition - 1);
    }

    @Override
    public int getItemCount() {
        // Two header rows plus both lists: with 3 own and 4 other columns there are 9 positions: 0
        // is a header, 1-3 are own, 4 is the second header and 5-8 are others.
        return myColumns.size() + otherColumns.size() + 2;
    }

    /**
     * Positions follow getItemCount's layout; anything past the second header is an Other item.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ItemType.MY_HEADER;
        } else if (position == (myColumns.size() + 1)) {
            return ItemType.OTHER_HEADER;
        } else if (position > 0 && position < myColumns.size() + 1) {
            return ItemType.MY;
        } else {
            return ItemType.OTHER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The second header is created as a plain ViewHolder, so none of these branches match it
        // and it is never rebound.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            if (position == 1) {// 第一个频道的特殊处理
                myHolder.titleView.setTextColor(Color.GRAY);
            } else {
                myHolder.titleView.setTextColor(context.getResources().getColor(R.color.channel_txt_color));
            }

            // Outside edit mode the highlighted column's theme color overrides the color set just
            // above; in edit mode no highlight is drawn.
            if (!editMode && highlightPosition == (position - 1)) {
                myHolder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color));
            }
            myHolder.titleView.setText(myColumns.get(position - 1).getColumnName());

            // Bound views follow editMode, so items scrolled into view after a mode change pick up
            // the current state.
            if (editMode) {
                myHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.editIcon.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof OtherHolder) {
            OtherHolder otherHolder = (OtherHolder) holder;
            // With 3 own columns, position 6 reads otherColumns index 6 - 3 - 2 = 1.
            otherHolder.titleView.setText(otherColumns.get((position - myColumns.size() - 2)).getColumnName());
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder myHolder = (HeaderHolder) holder;
            // A rebound header shows the finish or edit label to match editMode.
            if (editMode) {
                myHolder.editButton.setText(R.string.finish);
            } else {
                myHolder.editButton.setText("编辑");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Listeners are attached once per holder and read getAdapterPosition when the event fires,
        // so they stay correct after moves without rebinding.
        switch (viewType) {
            case ItemType.MY_HEADER:
                View headerView = inflater.inflate(R.layout.item_my_channel_header, parent, false);
                final HeaderHolder headerViewHolder = new HeaderHolder(headerView);
                headerViewHolder.subscribeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.onManageClick();
                    }
                });
                headerViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit button sets its own label directly, since enterEditMode and
                        // exitEditMode restyle children without notifying the adapter.
                        if (!editMode) {
                            enterEditMode((RecyclerView) parent);
                            headerViewHolder.editButton.setText(R.string.finish);
                        } else {
                            exitEditMode((RecyclerView) parent);
                            headerViewHolder.editButton.setText("编辑");
                        }
                    }
                });

                return headerViewHolder;
            case ItemType.OTHER_HEADER:
                View otherHeaderView = inflater.inflate(R.layout.item_other_channel_header, parent, false);
                // The second header has no bound content, so an anonymous ViewHolder is enough.
                RecyclerView.ViewHolder header = new RecyclerView.ViewHolder(otherHeaderView) {
                };
                return header;
            case ItemType.OTHER:
                View otherView = inflater.inflate(R.layout.item_other, parent, false);
                final OtherHolder otherHolder = new OtherHolder(otherView);
                otherHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Read at tap time; after earlier moves this can differ from the position
                        // the holder was bound at.
                        int position = otherHolder.getAdapterPosition();

                        // After a delayed move, skipNextClick swallows one tap that comes within
                        // 500 ms of the previous accepted tap. During that window the lists have
                        // changed but the grid has not yet been told.
                        if (System.currentTimeMillis() - lastClickTime < 500 && skipNextClick) {
                            skipNextClick = false;
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

                        // The tapped item's view is the animation source; the last own item, at
                        // adapter position myColumns.size(), anchors the landing spot.
                        final View startView = lm.findViewByPosition(position);
                        //我的频道的最后一个
                        final View lastItemOfMy = lm.findViewByPosition(myColumns.size() - 1 + 1);

                        //如果最后一个我的频道已经显示在界面上了
                        if (recyclerView.indexOfChild(lastItemOfMy) >= 0) {
                            int left = lastItemOfMy.getLeft();
                            int top = lastItemOfMy.getTop();
                            // targetPosition is myColumns.size() + 1, the second header's
                            // position. currentPos = myColumns.size() % spanCount is the column
                            // the new item will take: with 4 spans and 6 own columns it is 2, and
                            // with 8 it is 0, meaning a new row.
                            int targetPosition = myColumns.size() - 1 + 2;
                            GridLayoutManager gridManager = (GridLayoutManager) lm;
                            int spanCount = gridManager.getSpanCount();
                            int currentPos = (targetPosition - 1) % spanCount;
                            int endX;
                            //如果我的频道列表总数刚好是每行总数的整数倍，移动的时候要移动到下一行
                            if (currentPos == 0) {
                                // With the own rows full, the item starts a new row, so it flies
                                // to the second header's current left and top.
                                final View targetView = lm.findViewByPosition(targetPosition);
                                endX = targetView.getLeft();
                                top = targetView.getTop();
                            } else {
                                // Otherwise it lands just right of the last own item, on the same
                                // row.
                                endX = lastItemOfMy.getWidth() + left;
                                // When the grid is scrolled to its end and the last Other item
                                // opens its own row (otherColumns.size() - 1 divisible by
                                // spanCount), taking one item out empties that row. The target top
                                // is then adjusted: by the part of child 0 hidden above the
                                // padding if the first header is only partly visible, or by one
                                // item height if it is off screen.
                                if (gridManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                                    if ((getItemCount() - 1 - myColumns.size() - 2) % spanCount == 0) {
                                        if (gridManager.findFirstVisibleItemPosition() == 0) {
                                            if (gridManager.findFirstCompletelyVisibleItemPosition() != 0) {
                                                top += -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
                                            }
                                        } else {
                                            top += lastItemOfMy.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }

                            // Tapping the last visible item defers the adapter notification until
                            // the animation ends and arms skipNextClick, when that item isn't
                            // first in its Other row and the own rows aren't full. Every other
                            // case notifies at once and animates only if Other items remain.
                            if (position == gridManager.findLastVisibleItemPosition() && ((position - myColumns.size() - 2) % spanCount) != 0 && currentPos != 0) {
                                moveOtherToMyDelayed(otherHolder);
                                animateFlyToPosition(recyclerView, startView, endX, top);
                                skipNextClick = true;
                            } else {
                                moveOtherToMy(otherHolder);
                                if (otherColumns.size() != 0) {
                                    animateFlyToPosition(recyclerView, startView, endX, top);
                                }
                            }
                        } else {
                            // With the last own item off screen there is no landing spot to aim
                            // at, so the column moves without animation.
                            moveOtherToMy(otherHolder);
                        }
                    }
                });
                return otherHolder;

            case ItemType.MY:
                View myView = inflater.inflate(R.layout.item_my, parent, false);
                final MyHolder myHolder = new MyHolder(myView);
                // In edit mode, tapping the delete icon of a non-fixed own item moves that item to
                // the front of the Other list. The move is animated when the first Other item is
                // on screen; outside edit mode the tap is reported with its myColumns index.
                myHolder.editIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        int position = myHolder.getAdapterPosition();

                        if (editMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            //获取终点的TextView
                            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                            // The first Other item, at myColumns.size() + 2, is where the removed
                            // column will be inserted.
                            final View endView = lm.findViewByPosition(myColumns.size() + 2);
                            final View startView = lm.findViewByPosition(position);
                            final int[] loc = new int[2];
                            //如果第一个位于其他频道的TextView已经显示在了屏幕上
                            if (recyclerView.indexOfChild(endView) >= 0) {
                                int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();

                                // When (myColumns.size() - 1) % spanCount is 0, the last own row
                                // holds one item, so removing an item empties that row. The item
                                // then aims at the view at myColumns.size() + 1, the second
                                // header's slot; with 4 spans and 5 own columns, 4 % 4 = 0 picks
                                // this branch.
                                if ((myColumns.size() - 1) % spanCount == 0) {

                                    final View lastItemOfMy = lm.findViewByPosition(myColumns.size() + 2 - 1);
                                    loc[0] = lastItemOfMy.getLeft();
                                    loc[1] = lastItemOfMy.getTop();
                                } else {
                                    loc[0] = endView.getLeft();
                                    loc[1] = endView.getTop();

                                }

                                //将该频道移到其他频道
                                if (position > fixedCount) {
                                    //如果删除的为当前频道之前的频道，当前频道位置前移
                                    if (highlightPosition > -1 && highlightPosition >= position) {
                                        // highlightPosition is a list index and position an
                                        // adapter position, so only highlights after the removed
                                        // index move back. Removing position 3 (index 2) turns
                                        // highlight 3 into 2, while highlight 2 itself stays.
                                        highlightPosition--;
                                    }
                                    // The data and notification change first; the animation uses
                                    // startView, captured before the move, so it still snapshots
                                    // the tapped item.
                                    moveMyToOther(myHolder);
                                    animateFlyToPosition(recyclerView, startView, loc[0], loc[1]);
                                }
                            } else if (position > fixedCount) {
                                if (highlightPosition > -1 && highlightPosition >= position) {
                                    highlightPosition--;
                                }
                                moveMyToOther(myHolder);
                            }

                        } else {
                            itemClickListener.onItemClick(view, position - 1);
                        }
                    }
                });

                // The title gets the same handling as the delete icon, so tapping the name removes
                // the item in edit mode or reports it otherwise.
                myHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int position = myHolder.getAdapterPosition();

                        if (editMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            //获取终点的TextView
                            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                            final View endView = lm.findViewByPosition(myColumns.size() + 2);
                            final View startView = lm.findViewByPosition(position);
                            final int[] loc = new int[2];
                            //如果第一个位于其他频道的TextView已经显示在了屏幕上
                            if (recyclerView.indexOfChild(endView) >= 0) {
                                int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();

                                if ((myColumns.size() - 1) % spanCount == 0) {

                                    final View lastItemOfMy = lm.findViewByPosition(myColumns.size() + 2 - 1);
                                    loc[0] = lastItemOfMy.getLeft();
                                    loc[1] = lastItemOfMy.getTop();
                                } else {
                                    loc[0] = endView.getLeft();
                                    loc[1] = endView.getTop();

                                }

                                //将该频道移到其他频道
                                if (position > fixedCount) {
                                    //如果删除的为当前频道之前的频道，当前频道位置前移
                                    if (highlightPosition > -1 && highlightPosition >= position) {
                                        highlightPosition--;
                                    }
                                    moveMyToOther(myHolder);
                                    animateFlyToPosition(recyclerView, startView, loc[0], loc[1]);
                                }
                            } else if (position > fixedCount) {
                                if (highlightPosition > -1 && highlightPosition >= position) {
                                    highlightPosition--;
                                }
                                moveMyToOther(myHolder);
                            }

                        } else {
                            itemClickListener.onItemClick(view, position - 1);
                        }
                    }
                });

                // A long press enters edit mode if needed and starts a drag for non-fixed items;
                // returning true keeps the press from also firing as a click.
                myHolder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = myHolder.getAdapterPosition();
                        if (!editMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            enterEditMode(recyclerView);
                            View firstItem = recyclerView.getChildAt(0);
                            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                            // enterEditMode skips child 0, so the header label is set here, and
                            // only when child 0 is really position 0.
                            if (firstItem == lm.findViewByPosition(0)) {
                                TextView firstTxt = (TextView) firstItem.findViewById(R.id.tv_btn_edit);
                                firstTxt.setText(R.string.finish);
                            }
                        }
                        //判断是否是固定频道，非固定有资格被拖拽
                        if (position > fixedCount) {
                            dragHelper.startDrag(myHolder);
                        }
                        return true;
                    }
                });

                // Once editing, a press held more than 100 ms before moving starts a drag without
                // waiting for a long press. Returning false lets the click and long-click
                // listeners still run.
                myHolder.titleView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int position = myHolder.getAdapterPosition();
                        if (editMode) {
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN:
                                    lastTouchTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (System.currentTimeMillis() - lastTouchTime > 100) {
                                        //判断是否是固定频道，非固定有资格被拖拽
                                        if (position > fixedCount) {
                                            dragHelper.startDrag(myHolder);
                                        }
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    lastTouchTime = 0;
                                    break;
                            }
                        }
                        return false;
                    }
                });
                return myHolder;
        }
        return null;
    }

    /**
     * Finds the first header's subscribe area, edit label and icon once, when the holder is
     * created.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private RelativeLayout subscribeLayout;
        private TextView editButton;
        private ImageView subscribeIcon;

        public HeaderHolder(View itemView) {
            super(itemView);

            subscribeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_news_subcribe);
            editButton = (TextView) itemView.findViewById(R.id.tv_btn_edit);
            subscribeIcon = (ImageView) itemView.findViewById(R.id.iv_news_subcribe);
        }
    }

    /**
     * Holds an own item's title, delete icon and container, found by id once per inflated view.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView editIcon;
        private RelativeLayout container;

        public MyHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
            container = (RelativeLayout) itemView.findViewById(R.id.mychannel);
        }
    }

    /**
     * Holds an Other item's title view.
     */
    class OtherHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public OtherHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * 防止数据源已经发生改变做的假想位置变更
     *
     * @return 返回把“其他频道”里的数据移到“已预订”里后的假象位置，用于做飞入的动画
     */
    private int moveOtherToMyData(OtherHolder otherHolder) {
        // Subtracting myColumns.size() + 2 from the adapter position gives the otherColumns index.
        // An index of -1 (the second header) or one past the list end returns -1 and changes
        // nothing. Otherwise the column is appended to myColumns, the listener is told, and the
        // old adapter position is returned for the caller's notifyItemMoved.
        int position = otherHolder.getAdapterPosition();
        int preDataPos = position - myColumns.size() - 1 - 1;
        if (preDataPos > otherColumns.size() - 1) {
            return -1;
        }
        if (preDataPos == -1) {
            return -1;
        }

        Column info = otherColumns.get(preDataPos);
        otherColumns.remove(preDataPos);
        myColumns.add(info);
        changeListener.onDataChanged();

        return position;
    }

    /**
     * 点击“我的”，调用此方法
     */
    private void moveMyToOther(MyHolder myHolder) {
        // After the removal, myColumns.size() + 2 is the first Other slot: with 4 own columns,
        // tapping position 3 moves it to 5.
        int position = myHolder.getAdapterPosition();

        int pos = position - 1;
        if (pos > myColumns.size() - 1) { //防御性判断
            return;
        }

        Column info = myColumns.get(pos);
        myColumns.remove(pos);
        otherColumns.add(0, info);
        notifyItemMoved(position, myColumns.size() + 2);

        changeListener.onDataChanged();
    }

    /**
     * 点击“其他频道”，调用此方法
     */
    private void moveOtherToMy(OtherHolder otherHolder) {

        // After the append, myColumns.size() is the new last own position: with 3 own columns,
        // tapping position 6 moves it to 4.
        int position = moveOtherToMyData(otherHolder);
        if (position == -1) return;
        notifyItemMoved(position, myColumns.size() - 1 + 1);

    }

    /**
     * 延迟到飞入的动画结束后再刷新位置
     */
    private void moveOtherToMyDelayed(OtherHolder otherHolder) {
        final int position = moveOtherToMyData(otherHolder);
        if (position == -1) return;
        // The 360 ms delay equals the fly animation's duration. The lists are already updated, and
        // only notifyItemMoved waits, using the position captured at tap time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(position, myColumns.size() - 1 + 1);
            }
        }, 360);
    }

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    class ItemType {
        public static final int MY_HEADER = 0;
        public static final int MY = 1;
        public static final int OTHER_HEADER = 2;
        public static final int OTHER = 3;
    }

    /**
     * onManageClick comes from the first header's subscribe area, and onItemMoved from drag
     * reordering with myColumns indices. onDataChanged fires after a column moves between the
     * lists.
     */
    public interface ChannelChangeListener {
        void onManageClick();

        void onItemMoved(int fromPosition, int toPosition);

        void onDataChanged();
    }

    /**
     * Receives the tapped own column's myColumns index when not in edit mode.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * 处理飞入动画
     *
     * @param view ：开始的View
     * @param x    目标View的x坐标
     * @param y    目标View的y坐标
     */
    private void animateFlyToPosition(RecyclerView recyclerView, View view, float x, float y) {

        // The bitmap copy is added to the RecyclerView's parent. x and y use the same child
        // coordinates as view.getLeft() and getTop(), so their differences move the copy from the
        // item's spot to the target.
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        final ImageView copy = createDragImage(parent, recyclerView, view);

        TranslateAnimation animation = createTranslateAnimation(x - view.getLeft(), y - view.getTop());
        //让原item隐藏
        view.setVisibility(View.INVISIBLE);
        copy.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On end the copy is removed and the original shown again, unless its visibility
                // was already changed.
                parent.removeView(copy);
                if (view.getVisibility() == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private TranslateAnimation createTranslateAnimation(float x, float y) {
        // Moves from the copy's own spot to an absolute offset; fillAfter keeps it at the target
        // until onAnimationEnd removes it.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, x,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, y);
        anim.setDuration(360);
        anim.setFillAfter(true);
        return anim;
    }


    /**
     * 创建移动的ITEM对应的ActionView动画镜像
     */
    private ImageView createDragImage(ViewGroup parent, RecyclerView recyclerView, View view) {

        // Dropping the cache first forces a fresh snapshot of the view's current look.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        final ImageView bitmapImg = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        bitmapImg.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int[] loc = new int[2];
        recyclerView.getLocationOnScreen(loc);

        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(
                bitmap.getWidth(), bitmap.getHeight());
        // Uses FrameLayout.LayoutParams margins, so the parent is expected to lay children out
        // like a FrameLayout. The left margin is the item's screen x, and the top margin its
        // screen y minus the RecyclerView's screen y.
        lp.setMargins(location[0], location[1] - loc[1], 0, 0);
        parent.addView(bitmapImg, lp);
        return bitmapImg;
    }


    /**
     * 开启频道的编辑模式
     */
    private void enterEditMode(RecyclerView recyclerView) {
        // Restyles only attached views without notifying; views bound later take the state from
        // onBindViewHolder. Child 0 is skipped, and each child index is compared with fixedCount,
        // which matches the adapter position only while the first header is child 0.
        editMode = true;
        final int firstVisiblePos = 1;
        int lastVisiblePos = recyclerView.getChildCount();
        for (int pos = firstVisiblePos; pos < lastVisiblePos; pos++) {
            View childView = recyclerView.getChildAt(pos);
            ImageView editIcon = (ImageView) childView.findViewById(R.id.img_edit);
            TextView titleTxt = (TextView) childView.findViewById(R.id.tv);
            // Null checks skip children without a title or delete icon; Other items have a title,
            // so they are recolored too.
            if (titleTxt != null) {
                String name = titleTxt.getText().toString().trim();
                // Movable items get text_color_333 and fixed ones text_color_999, and only movable
                // ones show the delete icon.
                if (pos > fixedCount) {
                    titleTxt.setTextColor(ReaderApplication.getInstance().getResources().getColor(R.color.text_color_333));
                } else {
                    titleTxt.setTextColor(ReaderApplication.getInstance().getResources().getColor(R.color.text_color_999));
                }
            }
            if (editIcon != null && pos > fixedCount) {
                editIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 退出频道的编辑模式
     */
    private void exitEditMode(RecyclerView recyclerView) {
        // Walks children the same way as enterEditMode: child i == highlightPosition + 1 gets the
        // theme color, the rest get text_color_333, and every delete icon is hidden.
        editMode = false;
        int count = recyclerView.getChildCount();
        for (int i = 1; i < count; i++) {
            View childView = recyclerView.getChildAt(i);
            ImageView editIcon = (ImageView) childView.findViewById(R.id.img_edit);
            TextView tv = (TextView) childView.findViewById(R.id.tv);
            if (tv != null) {
                String name = tv.getText().toString().trim();
                if (i == highlightPosition + 1) {
                    tv.setTextColor(ReaderApplication.getInstance().getResources().getColor(R.color.theme_color));
                } else {
                    tv.setTextColor(ReaderApplication.getInstance().getResources().getColor(R.color.text_color_333));
                }
            }
            if (editIcon != null) {
                editIcon.setVisibility(View.INVISIBLE);

            }
        }
    }

}
