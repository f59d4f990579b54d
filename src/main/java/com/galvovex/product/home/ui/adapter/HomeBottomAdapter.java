/*
 * Supplies rows for a list of Column items, each with a name, an optional icon and, for the
 * night-mode entry, an on/off switch. Rows whose column style index is 315 get a separate night
 * layout and view type; all others use getItemLayoutId, which subclasses can override.
 * setSelectedPosition marks one row, whose text is drawn in the theme colour and whose icon is
 * chosen with the selected flag. The night switch reads its stored state from SharedPreferences
 * and passes changes to SettingActivity.setNightMode.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.widget.ShSwitchView;

import app.util2.ColumnUtils;
import app.util2.ImageLoaderHelper;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeBottomAdapter extends BaseAdapter {

    protected Context context;
    List<Column> columns;
    /**
     * -1 means no row is selected, since positions start at 0.
     */
    private int selectedPosition = -1;

    private final boolean showIcon;

    private final ReaderApplication application;

    public HomeBottomAdapter(Context context,
                             List<Column> columns) {
        this(context, columns, true);
    }

    /**
     * The flag picks between the column's two remote icons: true uses getPadIcon, false uses
     * getPhoneIcon. getView passes the row's selected state here. A blank URL loads nothing, so
     * the icon already set on the view stays.
     */
    protected void loadIcon(ImageView imageView, Column col, boolean isDayMode) {
        String iconUrl = null;
        if (isDayMode) {
            iconUrl = col.getPadIcon();
        } else {
            iconUrl = col.getPhoneIcon();
        }

        if (!StringUtils.isBlank(iconUrl)) {
            Glide.with(context).load(iconUrl).into(imageView);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns == null ? 0 : columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * context must be an Activity, because its Application is cast to ReaderApplication here. The
     * night switch listener also casts context to BaseActivity.
     */
    public HomeBottomAdapter(Context context, List<Column> columns,
                             boolean showIcon) {
        this.context = context;
        this.columns = columns;
        this.showIcon = showIcon;
        this.application = (ReaderApplication) (((Activity) context)
                .getApplication());

    }

    protected int getItemLayoutId() {
        return R.layout.main_botton_column_item;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so the list recycles night rows and normal rows separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads columns without a null check; when the list is null getCount returns 0, so no
        // position is ever requested.
        if (columns.get(position).getColumnStyleIndex() == 315) {//夜间模式的item
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean selected = position == selectedPosition;
        Column column = columns.get(position);
        ColumnItemAdapter.ViewHolder holder;
        // New rows are inflated per view type, and their holder is stored as the tag. Recycled
        // rows reuse that tag, which works because the two view types keep the two layouts apart.
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.member_column_list_item_membercenter_night, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            }
            holder = new ColumnItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColumnItemAdapter.ViewHolder) convertView.getTag();
        }

        holder.redDoc.setVisibility(View.GONE);
        // Only the night-mode row whose layout has a switch gets it wired up. The switch starts
        // from the saved nightState, which is false if nothing was ever stored.
        if (holder.switchView != null && column.getColumnStyleIndex() == 315) {
            SharedPreferences preferences = context.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
            boolean nightstat = preferences.getBoolean("nightState", false);
            holder.switchView.setOn(nightstat);
            holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChanged(boolean on) {
                    // context is cast to BaseActivity here, so the adapter must be built with one.
                    SettingActivity.setNightMode((BaseActivity) context, on);
                }
            });
        }
        holder.leftItem.setText(column.getColumnName());

        // The selected row is drawn in theme_color and every other row in gray.
        if (selected) {
            holder.leftItem.setTextColor(context.getResources().getColor(
                    R.color.theme_color));
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(
                    R.color.gray));
        }

        if (showIcon) {

            // Sets the local icon from ColumnUtils first; loadIcon then replaces it with a remote
            // icon when the chosen URL is not blank.
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtils
                    .getColumnIcon(context, column, selected));
            loadIcon(holder.leftMyCommentIcon, column, selected);
        } else {
            // With showIcon false the icon view is hidden; the two-argument constructor sets
            // showIcon to true.
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }

        // Applies the app typeface to the whole row on every bind.
        ImageLoaderHelper.applyTypeface(context, convertView, ReaderApplication
                .getInstance().getTypeface());

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.left_item)
        TextView leftItem;

        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_item_reddoc)
        View redDoc;
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;
    }
}
