package com.galvovex.product.util.multiplechoicealbun.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.product.widget.MyGridView;

/**
 * A GridView that takes the height of all its rows, for grids placed inside scrolling lists: the
 * widget package's MyGridView under the name the comment and form layouts use.
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
