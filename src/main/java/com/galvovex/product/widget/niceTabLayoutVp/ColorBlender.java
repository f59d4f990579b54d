/*
 * Mixes two colours channel by channel into an opaque colour, weighting color1 by ratio and color2
 * by the remainder.
 */
package com.galvovex.product.widget.niceTabLayoutVp;

import android.graphics.Color;

class ColorBlender {

    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        // For example, a ratio of 0.25 with reds of 200 and 0 gives 50. Fractions are truncated by
        // the int cast.
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
