/*
 * Supplies list rows for a list of Column objects, one row per column, and picks between two row
 * layouts by the column's style index. getView inflates only when no recycled row is passed in and
 * caches a ViewHolder in the row's tag. It then sets the divider, red dot, optional night-mode
 * switch, label, label color and icon. Subclasses must provide the layout id and the icon binding,
 * because the base versions throw.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.widget.ShSwitchView;

import app.util2.ColumnUtils;
import app.util2.ImageLoaderHelper;

import reddot.RedDotHelper;

import java.util.List;

public class ColumnItemAdapter extends BaseAdapter {
    protected Context context;
    private final ReaderApplication application;
    List<Column> columns;
    /**
     * Index of the highlighted row. -1 matches no position, so each row starts with a gray label.
     */
    private int selectedPosition = -1;
    /**
     * When false, every row's icon view is hidden instead of filled.
     */
    private final boolean showLeftIcon;

    /**
     * Caches a row's views so recycled rows skip the lookups. redDoc and switchView are null in
     * layouts without those ids.
     */
    static class ViewHolder {
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_item_reddoc)
        View redDoc;

        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ColumnItemAdapter(Context context, List<Column> columns, boolean showLeftIcon) {
        this.context = context;
        this.columns = columns;
        this.showLeftIcon = showLeftIcon;
        // The context must be an Activity or this cast throws ClassCastException. The switch
        // listener later also casts it to BaseActivity.
        this.application = (ReaderApplication) ((Activity) context).getApplication();
    }

    private boolean hasRedDot(Column column) {
        return RedDotHelper.shouldShowRedDot(column, (ReaderApplication) context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return this.columns == null ? 0 : this.columns.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the Integer 0 instead of a Column, so callers that cast to
        // Column should check getCount first.
        return this.columns == null ? Integer.valueOf(0) : this.columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }
    @Override
    public int getViewTypeCount() {
        // Two types keep recycling apart: a night-switch row is only reused for another
        // night-switch row. getItemViewType must return only 0 or 1 to match.
        return 2;
    }

    // Style 315 rows hold the night-mode switch.
    @Override
    public int getItemViewType(int position) {
        // For example, a column with style 315 gives type 1 and the night layout, and any other
        // style such as 0 gives type 0 and the subclass layout.
        int columnStyleIndex = columns.get(position).getColumnStyleIndex();
        return columnStyleIndex == 315 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean selected = false;
        if (position == selectedPosition) {
            selected = true;
        }
        boolean itemSelected = selected;
        Column column = columns.get(position);
        ViewHolder holder;
        // A recycled convertView already carries the layout for this position's type, because the
        // two view types keep the layouts apart.
        if (convertView == null) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.member_column_list_item_membercenter_night, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is looked up on each bind rather than cached. With 5 rows, position 4 hides
        // it and positions 0 to 3 show it.
        ImageView lineView = (ImageView) convertView.findViewById(R.id.line_member);
        if (lineView != null) {
            if (getCount() - 1 == position) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        if (holder.redDoc != null) {
            // Both branches are needed, because a recycled row keeps whatever visibility it was
            // last given.
            if(hasRedDot(column)) {
                holder.redDoc.setVisibility(View.VISIBLE);
            }else {
                holder.redDoc.setVisibility(View.GONE);
            }
        }
        if (holder.switchView != null && column.getColumnStyleIndex() == 315) {
            // Reads the stored night state, false by default, so the switch matches the saved mode
            // every time the row is bound.
            boolean nightState = context.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false);
            holder.switchView.setOn(nightState);
            // Each bind replaces the previous listener. Toggling calls setNightMode with the
            // context cast to BaseActivity.
            holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChanged(boolean isOn) {
                    SettingActivity.setNightMode((BaseActivity) context, isOn);
                }
            });
        }
        holder.leftItem.setText(column.getColumnName());
        if (itemSelected) {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        }
        if (showLeftIcon) {
            // The icon from ColumnUtils is set first, then bindIcon gets the same view, column and
            // selection state to apply its own binding.
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtils.getColumnIcon(context, column, itemSelected));
            bindIcon(holder.leftMyCommentIcon, column, itemSelected);
        } else {
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }
        // Applies the app's typeface to the whole row on each bind.
        ImageLoaderHelper.applyTypeface(context, convertView, ReaderApplication.getInstance().getTypeface());
        return convertView;
    }

    // Supplied by subclasses.
    protected int getItemLayoutId() {
        // throw null raises a NullPointerException, so any type-0 row fails without an override.
        throw null;
    }

    // Supplied by subclasses.
    protected void bindIcon(ImageView iconView, Column column, boolean isSelected) {
        throw null;
    }
}
