package adapters;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.List;

import adapter.ColumnListAdapter;

/**
 * Column rows of the home screen's navigation drawer, each with the column's default icon.
 */
public class DrawerColumnAdapter extends ColumnListAdapter {

    public DrawerColumnAdapter(Context context, List<Column> columns) {
        super(context, columns);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.drawer_column_list_item;
    }
}
