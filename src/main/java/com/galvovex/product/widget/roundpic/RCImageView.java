/*
 * Draws the image into an offscreen layer bounded by helper.bounds, lets the helper draw over it,
 * then merges the layer. The size and border colour are passed to the helper as they change.
 */
package com.galvovex.product.widget.roundpic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import roundview.StrokeColorTarget;

/**
 * Image view with rounded corners or a circle outline and an optional border, as set by the
 * RCAttrs attributes (drawn through RoundViewHelper).
 */
public class RCImageView extends ImageView implements StrokeColorTarget {
    private final RoundViewHelper helper = new RoundViewHelper();

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper.readAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.updateSize(this, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer keeps the image and the helper's drawing together until restore composites
        // them.
        canvas.saveLayer(helper.bounds, null);
        super.draw(canvas);
        helper.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Passes the new drawable state to the helper, e.g. on press, so the border colour follows
        // it.
        helper.applyStrokeColor(this);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        helper.strokeColor = strokeColor;
        invalidate();
    }
}
