/*
 * A RecyclerView adapter over MyViewHolder that reports zero items, returns no holder and binds
 * nothing, so a list using it stays empty.
 */
package app.column.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.home.ui.adapter.MyViewHolder;

public class MyViewHolderRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
