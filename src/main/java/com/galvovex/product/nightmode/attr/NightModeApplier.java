/*
 * Pairs one view with its night-mode attributes and applies each of them to it in list order; a
 * null view makes apply do nothing.
 */
package com.galvovex.product.nightmode.attr;

import android.view.View;

import java.util.List;

/**
 * 组合
 */
public class NightModeApplier {

    View view;
    List<NightModeAttr> attrs;

    public NightModeApplier(View view, List<NightModeAttr> attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public void apply() {
        if (view == null) {
            return;
        }

        for (NightModeAttr attr : attrs) {
            attr.apply(view);
        }
    }
}
