/*
 * A foreground-colour span that draws its text in the span's red, green and blue with an
 * adjustable alpha fraction. updateDrawState rebuilds the colour on every draw, so a setAlpha call
 * shows on the next redraw.
 */
package com.galvovex.product.discovery.view;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan extends ForegroundColorSpan {
    private float alpha = 1.0F;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(getAlphaColor());
    }

    private int getAlphaColor() {
        int foregroundColor = getForegroundColor();
        // The cast truncates, so alpha 0.5 gives 127 and 1.0 gives 255.
        return Color.argb((int) (alpha * 255.0F), Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(alpha);
    }

}
