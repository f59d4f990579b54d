/*
 * Spinner adapter backed by the caller's list, kept by reference, so later calls read whatever
 * changes the caller makes to that list.
 */
package app.widget.adapter;

import android.content.Context;

import java.util.List;

public class ObjectListAdapter<T> extends SimpleSpinnerAdapter<T> {

    private final List<T> items;

    public ObjectListAdapter(Context context,
                             List<T> items,
                             int textColor,
                             int backgroundSelector,
                             int arrowDrawableResId) {
        super(context, textColor, backgroundSelector, arrowDrawableResId);
        this.items = items;
    }

    /**
     * getItemAt and getItem return the same element; a position outside the list throws, as
     * List.get does.
     */
    @Override
    public T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }
}
