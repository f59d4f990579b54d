/*
 * Draws a spinning grey arc for loading states, using the host view's message queue to drive the
 * animation. start posts the spin task, and each run advances the angle by 12 degrees and redraws
 * both the drawable and the view. The task reposts itself every 16 ms while running is true. stop
 * clears the flag and drops any queued run. draw reads only the current angle and bounds.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Loading spinner: an arc that turns round while started, redrawing the view that shows it.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;
    private float angle;
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // At 12 degrees per 16 ms, a full turn takes 30 steps, about 480 ms. The modulo keeps
            // the angle between 0 and 348.
            angle = (angle + 12) % 360;
            invalidateSelf();
            // The host view is redrawn directly as well, so the arc updates even if the drawable
            // has no callback attached.
            view.invalidate();
            if (running) {
                // After stop, a run already under way ends without posting again.
                view.postDelayed(this, 16);
            }
        }
    };

    public LoadingDrawable(Context context, View view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke is 3 dp, converted to pixels with the screen density.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by the stroke width keeps the round-capped stroke from being cut off at the
        // bounds.
        float inset = paint.getStrokeWidth();
        oval.set(getBounds());
        oval.inset(inset, inset);
        // The arc sweeps 270 degrees from the current angle, leaving a 90 degree gap that shows
        // the rotation.
        canvas.drawArc(oval, angle, 270, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // 30 raw pixels, not scaled by density.
        return 30;
    }

    @Override
    public int getIntrinsicHeight() {
        return 30;
    }

    @Override
    public void start() {
        // The guard stops a second start from posting another loop, which would double the speed.
        if (!running) {
            running = true;
            view.post(spin);
        }
    }

    @Override
    public void stop() {
        running = false;
        // Removing the queued run stops the animation before its next frame.
        view.removeCallbacks(spin);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
