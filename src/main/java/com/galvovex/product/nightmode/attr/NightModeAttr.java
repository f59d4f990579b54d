package com.galvovex.product.nightmode.attr;

import android.view.View;

/**
 * One night-mode attribute of a view (a colour, a background …) that NightModeApplier applies.
 */
public interface NightModeAttr {
    void apply(View view);
}
