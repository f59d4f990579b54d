package adapter;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.List;

/**
 * The member center's first column group, shown as icon cells in a grid.
 */
public class ColumnGridAdapter extends ColumnListAdapter {

    public ColumnGridAdapter(Context context, List<Column> columns) {
        super(context, columns);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.member_column_grid_item;
    }
}
