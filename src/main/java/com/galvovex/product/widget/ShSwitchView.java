/*
 * Draws a two-state switch whose whole state is one boolean. A click flips it through setOn and
 * then reports the new value to the listener. Direct setOn calls only repaint.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob. A tap flips it and tells the listener;
 * setOn changes it silently.
 */
public class ShSwitchView extends View {
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(boolean isOn);
    }

    /**
     * One paint is reused for the track and the knob; onDraw sets its colour before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOn runs first, so the listener below reads the already flipped value.
                setOn(!on);
                if (listener != null) {
                    listener.onSwitchStateChanged(on);
                }
            }
        });
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }


    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp, e.g. 96 by 56 px at density 2; resolveSize keeps that wish unless
        // the parent's spec is exact or allows less.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(on ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
        // A corner radius of half the height turns both ends of the track into semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is 2 px short of the half-height, which leaves a rim. Its centre sits half a
        // height in from the left end when off and from the right end when on. For example, h 56
        // gives radius 26 at x 28 or at width minus 28.
        float radius = h / 2 - 2;
        canvas.drawCircle(on ? getWidth() - h / 2 : h / 2, h / 2, radius, paint);
    }
}
