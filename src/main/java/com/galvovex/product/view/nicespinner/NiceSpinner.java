/*
 * Keeps the item texts and the selected index, and shows the selected text as its own text. A
 * click, wired in the constructor, calls showDropDown, which builds a new modal ListPopupWindow
 * over the current items each time. A pick in that popup goes through setSelectedIndex, then
 * closes the popup and notifies the listener. setItems replaces the items and resets the selection
 * to index 0.
 */
package com.galvovex.product.view.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down chooser: shows the selected item as text; a tap opens a list of the items below it,
 * and picking one selects it and tells the item-selected listener.
 */
public class NiceSpinner extends TextView {
    private final List<String> items = new ArrayList<>();
    /**
     * Index shown as text and highlighted in the popup. It may lie outside items; in that case the
     * text is empty but the index is kept.
     */
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private ListPopupWindow popup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public <T> void setItems(List<T> items) {
        this.items.clear();
        for (T item : items) {
            // String.valueOf makes each item's shown text, so a null item appears as "null".
            this.items.add(String.valueOf(item));
        }
        // Resets the choice to the first item, or to empty text when the new list is empty.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        setText(index >= 0 && index < items.size() ? items.get(index) : "");
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private void showDropDown() {
        // An empty list opens nothing. Otherwise a fresh popup is built on every tap, so it always
        // lists the current items; the field holds the latest one for the click handler to
        // dismiss.
        if (items.isEmpty()) return;
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is updated before the popup closes and the listener runs, so the
                // listener already sees the new selection.
                setSelectedIndex(position);
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        popup.show();
        // The current item is selected after show(), because ListPopupWindow applies a selection
        // only while it is showing.
        popup.setSelection(selectedIndex);
    }
}
