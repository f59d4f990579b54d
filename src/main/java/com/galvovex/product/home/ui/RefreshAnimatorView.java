package com.galvovex.product.home.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The area PullHorizontalRefreshLayout reveals on the right while pulling: filled with the
 * background colour, its left edge bulging as a Bezier curve across the whole width. On release
 * startRefreshAnimation flattens the bulge back to the right edge over the set duration.
 */
public class RefreshAnimatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private long bezierBackDur = 350L;
    /** 1: the curve reaches the left edge; 0: it lies flat on the right edge. */
    private float bulge = 1f;

    public RefreshAnimatorView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBezierBackDur(long duration) {
        bezierBackDur = duration;
    }

    public void startRefreshAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(bezierBackDur);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bulge = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                bulge = 1f;
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0) return;
        // The curve's middle lies at width * (1 - bulge), so the control point sits twice as far.
        path.reset();
        path.moveTo(width, 0);
        path.quadTo(width - 2 * width * bulge, height / 2f, width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
