/*
 * Base spinner adapter that draws each row as a single TextView showing
 * getItem(position).toString(), leaving the data to subclasses. mode picks one of two row styles.
 * selectedPosition, set by setSelectedPosition, marks the one row drawn in the theme color.
 */
package app.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.R;

import app.support.PermissionChecker;

public abstract class SimpleSpinnerAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int textColor;
    /**
     * Holds the constructor's backgroundSelector, used only as the tinted background in list mode.
     */
    protected int backgroundColor;
    /**
     * Holds the constructor's arrowDrawableResId; 1 selects the list-item layout and any other
     * value selects the grid layout.
     */
    protected int mode;
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    protected int selectedPosition = -1;

    public SimpleSpinnerAdapter(Context context, int textColor, int backgroundSelector, int arrowDrawableResId) {
        this.context = context;
        this.textColor = textColor;
        this.backgroundColor = backgroundSelector;
        this.mode = arrowDrawableResId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public abstract T getItemAt(int position);

    @Override
    public abstract int getCount();

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch inflates its layout once per new row and caches the TextView in a MyHolder
        // tag, so recycled views skip findViewById.
        if (mode != 1) {
            TextView tv_spinner;
            if (convertView == null) {
                View inflate = View.inflate(context, R.layout.nice_spinner_grid_item, null);
                tv_spinner = inflate.findViewById(R.id.custom_item_text);
                inflate.setTag(new MyHolder(tv_spinner));
                convertView = inflate;
            } else {
                tv_spinner = ((MyHolder) convertView.getTag()).tv_spinner;
            }
            // Items must be non-null, because toString is called on them.
            tv_spinner.setText(getItem(position).toString());

            if (position == selectedPosition) {
                tv_spinner.setTextColor(context.getResources().getColor(R.color.theme_color));
                tv_spinner.setBackgroundResource(R.drawable.chose_column_theme_color_bg);
            } else {
                tv_spinner.setBackgroundResource(R.drawable.chose_column_bg);
                tv_spinner.setTextColor(textColor);
            }
        } else {
            TextView tv_spinner;
            if (convertView == null) {
                View inflate = View.inflate(context, R.layout.spinner_list_item, null);
                tv_spinner = inflate.findViewById(R.id.tv_tinted_spinner);
                // The tinted background is set only when the row is created, since it is the same
                // for every row.
                tv_spinner.setBackground(PermissionChecker.getTintedDrawable(context, backgroundColor));
                inflate.setTag(new MyHolder(tv_spinner));
                convertView = inflate;
            } else {
                tv_spinner = ((MyHolder) convertView.getTag()).tv_spinner;
            }
            tv_spinner.setText(getItem(position).toString());

            if (position == selectedPosition) {
                tv_spinner.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                tv_spinner.setTextColor(textColor);
            }
        }

        return convertView;
    }

    protected static class MyHolder {
        public TextView tv_spinner;

        public MyHolder(TextView tv_spinner) {
            this.tv_spinner = tv_spinner;
        }
    }
}
