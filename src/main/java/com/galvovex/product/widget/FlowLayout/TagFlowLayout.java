/*
 * Builds one tag view per adapter item and keeps the selected positions in a sorted set. The tag
 * views' selected state mirrors that set. setAdapter rebuilds everything and seeds the selection
 * from the adapter's preSelected positions. Each tag's click toggles its position, and
 * getSelectedList returns a sorted copy.
 */
package com.galvovex.product.widget.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * Flow layout of tags from a TagAdapter. A tap selects or unselects a tag (shown through the
 * view's selected state); getSelectedList gives the selected positions in order.
 */
public class TagFlowLayout extends FlowLayout {
    /**
     * A TreeSet keeps the positions in ascending order, whatever order they were tapped in.
     */
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // A new adapter drops all earlier selection before preSelected is applied.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns true only when the position was selected, so the same tap
                    // toggles it on or off.
                    if (selected.remove(position)) {
                        tag.setSelected(false);
                    } else {
                        selected.add(position);
                        tag.setSelected(true);
                    }
                }
            });
            if (adapter.preSelected.contains(i)) {
                selected.add(i);
                tag.setSelected(true);
            }
            addView(tag);
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so the caller can neither change the selection nor see later taps in it.
        return new TreeSet<>(selected);
    }
}
