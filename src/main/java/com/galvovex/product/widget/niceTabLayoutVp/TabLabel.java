/*
 * Holds a tab's label text, which is null until set, and an enabled flag that starts as true.
 */
package com.galvovex.product.widget.niceTabLayoutVp;

class TabLabel {

    private String text;
    private boolean enabled = true;

    TabLabel() {
    }

    String getText() {
        return text;
    }

    boolean isEnabled() {
        return enabled;
    }
}
