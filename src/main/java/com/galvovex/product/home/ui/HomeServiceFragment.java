/*
 * Shows service columns grouped under their top-level columns, with one title-and-grid block per
 * top column, and lets the user pick columns for a sortable top list. showSortedColumns takes the
 * top columns and must come first; showColumnsAt then takes each top column's second-level list.
 * Only when every list has arrived are the blocks rebuilt and selectedColumns checked against the
 * new data. Grid taps open a column unless edit mode is on; a long press turns edit mode on, and
 * in edit mode each cell's marker adds its column through topColumnAdapter, while EventBus
 * messages reload the columns or reapply the typeface.
 */
package com.galvovex.product.home.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.giiso.dailysunshine.R;

import app.util2.ColumnUtils;
import app.util2.EventSubmitter;
import app.util2.ImageLoaderHelper;
import app.util2.ToastUtils;

import account.api.LevelName;
import account.api.SessionInfo;

import app.column2.ServiceColumnPresenter;

import adapters.TopColumnAdapter;

import home.view.ColumnSortView;

import com.bumptech.glide.Glide;

import ui.AppBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按一级栏目分组显示二级栏目
 */
@SuppressLint("NewApi")
public class HomeServiceFragment extends AppBaseFragment implements ColumnSortView {
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.service_layout)
    LinearLayout serviceLayout;
    @Bind(com.galvovex.product.R.id.img_right_submit)
    TextView edit;
    @Bind(com.galvovex.product.R.id.tv_home_title)
    TextView titleView;
    @Bind(com.galvovex.product.R.id.layout_home_service)
    LinearLayout layout_home_service;

    /**
     * Top-level columns from the last showSortedColumns call; their order sets the order of the
     * blocks, and their columnId values are the keys looked up in secondColumnsMap.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Id of the column whose children are loaded; initArguments sets it from the arguments, and it
     * is -1 when neither argument gives one.
     */
    private int columnId = 0;
    private String parentColumnName;
    private Column parentColumn;

    private ServiceColumnPresenter presenter;
    private MyGridViewAdapter gridAdapter = null;
    //保存二级栏目
    private HashMap<Integer, ArrayList<Column>> secondColumnsMap = new HashMap<>();
    private ItemTouchHelper itemTouchHelper;
    //以下数据做排序拖拽功能用的
    private TextView emptyTipView;//空数据提示
    private TextView editModeView;//编辑模式

    //排序拖拽的列表adapter
    private TopColumnAdapter topColumnAdapter;
    /**
     * Set by the first long press on a grid item; while it is true, cells draw selection markers
     * and taps stop opening columns.
     */
    private boolean isEditMode = false; //编辑模式和非编辑模式
    /**
     * Every grid adapter created in showColumnsAt, so a long press can redraw all blocks at once.
     */
    private ArrayList<MyGridViewAdapter> gridAdapters = new ArrayList<>();
    /**
     * Columns the user picked, restored per user from prefs and kept in step with the latest
     * column data by showColumnsAt; Column.equals decides membership.
     */
    private List<Column> selectedColumns = new ArrayList<>();

    private String userId;

    /**
     * showColumnsAt builds the grids only when this list's size equals the number of second-level
     * lists received. This drops the lists of an earlier load, so it must come before the first of
     * those calls.
     */
    @Override

    public void showSortedColumns(ArrayList<Column> columns) {
        this.columns = columns;
        secondColumnsMap.clear();

    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.home_service_fragment;
    }

    @Override
    protected void lazyLoad() {
        // presenter is only created here, so refreshColumnInfo and onDestroy, which both call it,
        // depend on lazyLoad having run.
        presenter = new ServiceColumnPresenter(this);
        presenter.loadColumns(columnId);
    }

    @Override
    protected void initViewsAndEvents() {
        // refreshColumnInfo is a sticky subscriber, so a SessionInfo.SuccessState already posted
        // as sticky is delivered on this registration and triggers a reload.
        EventBus.getDefault().register(this);
        titleView.setText("服务");
        //可排序的一级栏目
        if (this.account != null) {
            userId = this.account.getMember().getUserid();
        } else {
            // Without an account the prefs key becomes serviceTopColumns_-1, so all guests share
            // one saved selection.
            userId = "-1";
        }

        List<Column> topColumns = prefs.getList("serviceTopColumns_" + userId);
        // A null list from prefs leaves selectedColumns as it was.
        if (topColumns != null) {
            selectedColumns.clear();
            selectedColumns.addAll(topColumns);
        }

        editModeView = (TextView) getView().findViewById(com.galvovex.product.R.id.service_edit_mode);
        emptyTipView = (TextView) getView().findViewById(com.galvovex.product.R.id.service_empty_tip);
        topColumnAdapter = new TopColumnAdapter(selectedColumns);

        // The 管理 button only shows a short toast; edit mode is entered by long-pressing a grid
        // item instead.
        edit.setText("管理");
        edit.setVisibility(View.VISIBLE);
        edit.setClickable(true);
        edit.setFocusable(true);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShortToast(context, "服务栏目中无数据");
            }
        });

        // Allows dragging in all four directions after a long press and no swiping; each move step
        // swaps the dragged and target entries in selectedColumns and tells topColumnAdapter, so
        // the list order follows the drag.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //列表拖动的过程中更新数据位置
                Collections.swap(selectedColumns, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                topColumnAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

        });

    }


    @Override
    public void showColumnsAt(final int index, ArrayList<Column> secondColumns) {
        // A repeated index overwrites its entry, so the map size counts distinct lists and a late
        // duplicate cannot trigger the rebuild early.
        secondColumnsMap.put(index, secondColumns);
        // Example: with three top columns, the blocks are built on the call that adds the third
        // distinct key; the first two calls only store their lists.
        if ((columns != null) && (columns.size() == secondColumnsMap.size())) {
            //查看当前已选中的数据是否在分数据中出现，需要更新
            ArrayList<Column> allColumns = new ArrayList<>();
            // Concatenates the second-level lists in top-column order into one list to check the
            // selections against.
            for (Column column : columns) {
                allColumns.addAll(secondColumnsMap.get(column.columnId));
            }
            // The list iterator allows replacing and removing in place: a selection still present
            // is swapped for the fresh Column it equals, with the last match winning, and a
            // selection that no longer appears is dropped.
            ListIterator<Column> iterator = selectedColumns.listIterator();
            while (iterator.hasNext()) {
                Column maybeHas = iterator.next();
                if (allColumns.contains(maybeHas)) {
                    //找到相同数据给替换成最新的
                    for (Column column : allColumns) {
                        if (maybeHas.equals(column)) {
                            iterator.set(column);
                        }
                    }
                } else {
                    //列表中找不到该数据，直接从选中列表中清除
                    iterator.remove();
                }
            }

            // Replaces the blocks with one title-plus-grid block per top column, in the order of columns.
            serviceLayout.removeAllViews();
            for (int i = 0; i < columns.size(); i++) {
                // Each block is inflated without a parent and is attached only by the addView at
                // the end of this iteration.
                LinearLayout linearLayout = (LinearLayout) View.inflate(context, com.galvovex.product.R.layout.service_down_layout, null);
                TextView textView = linearLayout.findViewById(com.galvovex.product.R.id.service_down_title);
                GridView gridView = linearLayout.findViewById(com.galvovex.product.R.id.service_down_grid);
                textView.setText(columns.get(i).getColumnName());

                MyGridViewAdapter girdAdapter = new MyGridViewAdapter(secondColumnsMap.get(columns.get(i).columnId));
                gridAdapters.add(girdAdapter);
                gridView.setAdapter(girdAdapter);
                // finalI fixes this block's index for the click listener, which looks up the list
                // through secondColumnsMap when tapped, so position indexes the same list the grid
                // shows.
                final int finalI = i;
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Column column = secondColumnsMap.get(columns.get(finalI).columnId).get(position);
                        // Outside edit mode a tap opens the column and submits its id as a string;
                        // in edit mode the tap does nothing here.
                        if (!isEditMode) {
                            ColumnUtils.openColumn(context, column);
                            EventSubmitter.getInstance(application).submitEventWithCallback(column.getColumnId() + "", 5, 0, null);
                        }
                    }
                });

                gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the first long press acts: it turns edit mode on, shows the edit
                        // label, passes the mode to topColumnAdapter and redraws every grid so the
                        // cells gain their markers. Both paths return false, reporting the long
                        // press as not consumed.
                        if (isEditMode) {
                            return false;
                        }

                        isEditMode = true;
                        editModeView.setVisibility(View.VISIBLE);

                        topColumnAdapter.setEditMode(isEditMode);
                        for (MyGridViewAdapter adapter : gridAdapters) adapter.notifyDataSetChanged();
                        return false;
                    }
                });

                serviceLayout.addView(linearLayout);

            }
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Example: arguments holding only a serialized column with id 7 give columnId 7; with
        // neither thisAttID nor column, columnId stays -1.
        columnId = arguments.containsKey("thisAttID") ? arguments.getInt("thisAttID") : -1;
        parentColumnName = arguments.containsKey("theParentColumnName") ? arguments.getString("theParentColumnName") : "";
        // getString can return null even when the key exists, so the value is checked before trim.
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
        }
        if (columnId == -1) {
            parentColumn = arguments.containsKey("column") ? (Column) arguments.getSerializable("column") : null;
            if (parentColumn != null) {
                columnId = parentColumn.getColumnId();
            }
        }
    }

    /**
     * Adapter for one block's grid over that top column's second-level list; a null list shows as
     * empty, and item ids are just positions.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private ArrayList<Column> columns;

        public MyGridViewAdapter(ArrayList<Column> columns) {
            super();
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the ViewHolder stored in the cell's tag when the grid hands back a recycled
            // view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(com.galvovex.product.R.layout.home_service_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Column column = columns.get(position);
            if (column != null) {
                String iconURL = column.getPhoneIcon();
                Log.i(logTag, logTag + "-secondColumns-" + column.toString());
                if (!StringUtils.isBlank(iconURL)) {

                    // When isSetOpen is true, the icon is loaded only on wifi and default_image is
                    // shown otherwise; when it is false, the icon is always loaded, with server_bg
                    // as the placeholder.
                    boolean noPic = ReaderApplication.getInstance().databaseHelper.isSetOpen;
                    if (noPic) {
                        if (ReaderApplication.getInstance().databaseHelper.onWifi) {
                            Glide.with(context).load(iconURL).centerCrop().dontAnimate().placeholder(com.galvovex.product.R.drawable.default_image).into(holder.homeServiceGriditemImage);
                        } else {
                            holder.homeServiceGriditemImage.setImageResource(com.galvovex.product.R.drawable.default_image);
                        }
                    } else {
                        Glide.with(context).load(iconURL).centerCrop().dontAnimate().placeholder(com.galvovex.product.R.drawable.server_bg).into(holder.homeServiceGriditemImage);
                    }
                } else {

                    // With a blank icon URL nothing is loaded and the image view is only made
                    // visible.
                    holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                }
                holder.homeServiceGriditemTitle.setText(column.getColumnName());
                // In edit mode the marker shows selected or add depending on whether
                // selectedColumns contains the column; otherwise the marker is hidden and the card
                // color is restored.
                if (isEditMode) {
                    convertView.setBackgroundResource(com.galvovex.product.R.drawable.service_item_bg);
                    if (selectedColumns.contains(column)) {
                        holder.selectMode.setImageResource(com.galvovex.product.R.drawable.service_column_selected);
                    } else {
                        holder.selectMode.setImageResource(com.galvovex.product.R.drawable.service_column_add);
                    }
                    holder.selectMode.setVisibility(View.VISIBLE);
                } else {
                    //这句代码是修改《服务》默认背景
                    convertView.setBackgroundColor(getResources().getColor(com.galvovex.product.R.color.cardBgColor));
                    holder.selectMode.setVisibility(View.GONE);
                }
                // The listener is set on every bind, replacing the one from an earlier position,
                // so a recycled cell acts on its current column.
                holder.selectMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditMode) {
                            if (!selectedColumns.contains(column)) {
                                //如果选中列表没有该数据才进行添加操作
                                topColumnAdapter.addColumn(column);
                            }
                            // The empty tip follows the size of selectedColumns after the add.
                            if (selectedColumns.size() == 0) {
                                emptyTipView.setVisibility(View.VISIBLE);
                            } else {
                                emptyTipView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(com.galvovex.product.R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(com.galvovex.product.R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @Bind(com.galvovex.product.R.id.select_mode)
            ImageView selectMode;

            ViewHolder(View view) {
                // Fills the three view fields from the cell view through its ViewBinder.
                ButterKnife.bind(this, view);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {

    }

    /**
     * 栏目更新的通知，重新加载栏目
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshColumnInfo(SessionInfo.SuccessState message) {
        // Reloads the same columnId; the new showSortedColumns call clears the stored lists, so
        // the blocks are rebuilt from fresh data.
        presenter.loadColumns(columnId);
    }


    /**
     * Applies the application typeface to layout_home_service for level 2 messages only; the null
     * check skips it when the field is unbound, as it is before bind and after unbind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(LevelName message) {
        //更新背景
        if (message.level == 2) {
            if (layout_home_service != null)
                ImageLoaderHelper.applyTypeface(context, layout_home_service, application.getTypeface());
        }
    }
}
