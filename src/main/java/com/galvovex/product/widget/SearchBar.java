package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A search box shown as a list header: a rounded grey bar with a search icon and hint. It takes no
 * input itself; its owner opens the search screen on a click.
 */
public class SearchBar extends TextView {

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding * 2, padding, padding * 2, padding);
        setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        setCompoundDrawablePadding(padding);
        setText("搜索");
        setTextColor(0xFF999999);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF0F0F0);
        background.setCornerRadius(18 * density);
        setBackground(background);
    }
}
