/*
 * Vertical LinearLayout that creates one child per adapter row, with no view recycling, so every
 * row exists at once. bindViews removes all children and asks the adapter for fresh views. It runs
 * when the adapter is set, when the click listener is set, and on every data-change notification
 * through the registered DataSetObserver.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout that shows every row of an adapter (for a list inside a scrolling page).
 * Rows are rebuilt when the adapter's data change; a tap on a row goes to the item listener.
 */
public class LinearLayoutForListView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClicked(View view, Object obj, int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Fires when the adapter's notifyDataSetChanged is called, rebuilding every row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public LinearLayoutForListView(Context context) {
        this(context, null);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the previous adapter so its changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bindViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // The rows are rebuilt so that existing rows get the new listener.
        bindViews();
    }

    private void bindViews() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter inflates a fresh row each time.
            final View row = adapter.getView(i, null, this);
            // Without a listener the rows get no click handler of their own.
            if (onItemClickListener != null) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is fetched from the adapter at click time, using the position
                        // captured when the row was built.
                        onItemClickListener.onItemClicked(row, adapter.getItem(position), position);
                    }
                });
            }
            addView(row);
        }
    }
}
