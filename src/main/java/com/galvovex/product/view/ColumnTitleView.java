package com.galvovex.product.view;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import indicator.BasePagerTitleView;

/**
 * Column tab title of the news pager indicators, in the app's font.
 */
public class ColumnTitleView extends BasePagerTitleView {
    public ColumnTitleView(Context context) {
        super(context);
        if (!isInEditMode()) {
            setTypeface(ReaderApplication.getInstance().getTypeface());
        }
    }
}
