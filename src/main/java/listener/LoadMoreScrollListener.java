package listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once the list is scrolled down to its last row. It fires again only after the
 * adapter has grown, so one page end asks for one more page.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.Adapter<?> adapter;
    private final RecyclerView.LayoutManager layoutManager;
    private int requestedAtCount = -1;

    public LoadMoreScrollListener(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (count > 0 && last >= count - 1 && requestedAtCount != count) {
            requestedAtCount = count;
            onLoadMore();
        }
    }
}
