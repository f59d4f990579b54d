/*
 * Shows the caller's list as given, without copying, so the caller's own changes to it appear only
 * after a matching notify call. addColumn appends and announces just the new last row, while
 * setEditMode rebinds every row. Each row is the platform's simple_list_item_1, with the column
 * name in its text1 view.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.bean.Column;

import java.util.List;

/**
 * The service columns the user keeps at the top (HomeServiceFragment's edit mode): one name per
 * row, reordered by dragging.
 */
public class TopColumnAdapter extends RecyclerView.Adapter<TopColumnAdapter.ViewHolder> {
    private final List<Column> columns;
    private boolean editMode;

    public TopColumnAdapter(List<Column> columns) {
        this.columns = columns;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void addColumn(Column column) {
        columns.add(column);
        // After the add, the new column sits at size minus one: three columns become four and row
        // 3 is announced as inserted.
        notifyItemInserted(columns.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row shows only getColumnName; nothing else about the column is drawn.
        holder.name.setText(columns.get(position).getColumnName());
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
