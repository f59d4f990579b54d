package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image view under the name its screens use.
 */
public class CircleImageView extends NewUIRoundImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
