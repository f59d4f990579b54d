/*
 * Spinner adapter that takes its count and items from a wrapped ListAdapter while
 * SimpleSpinnerAdapter draws the rows. It extends the raw type, so items come back as Object.
 */
package app.widget.adapter;

import android.content.Context;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends SimpleSpinnerAdapter {

    private final ListAdapter adapter;

    public ListAdapterWrapper(Context context,
                              ListAdapter adapter,
                              int textColor,
                              int backgroundSelector,
                              int arrowDrawableResId) {
        super(context, textColor, backgroundSelector, arrowDrawableResId);
        this.adapter = adapter;
    }

    /**
     * getItemAt and getItem both delegate to the wrapped adapter's getItem, so they always agree.
     */
    @Override
    public Object getItemAt(int position) {
        return adapter.getItem(position);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }
}
