package adapter;

import android.content.Context;
import android.widget.ImageView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.ColumnItemAdapter;

import java.util.List;

/**
 * Column rows of the member center: the shared column row with the member-center row layout and
 * the column's default icon.
 */
public class ColumnListAdapter extends ColumnItemAdapter {

    public ColumnListAdapter(Context context, List<Column> columns) {
        this(context, columns, true);
    }

    public ColumnListAdapter(Context context, List<Column> columns, boolean showLeftIcon) {
        super(context, columns, showLeftIcon);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.member_column_list_item;
    }

    @Override
    protected void bindIcon(ImageView iconView, Column column, boolean isSelected) {
    }
}
