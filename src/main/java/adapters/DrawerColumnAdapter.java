package adapters;

import android.content.Context;
import android.widget.ImageView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.ColumnItemAdapter;

import java.util.List;

/**
 * Column rows of the home screen's navigation drawer, each with the column's default icon.
 */
public class DrawerColumnAdapter extends ColumnItemAdapter {

    public DrawerColumnAdapter(Context context, List<Column> columns) {
        super(context, columns, true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.drawer_column_list_item;
    }

    @Override
    protected void bindIcon(ImageView iconView, Column column, boolean isSelected) {
    }
}
