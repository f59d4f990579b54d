/*
 * Draws a bar under a ViewPager that tracks the current page. setViewPager registers this view as
 * the pager's listener. Each page callback updates currentPage and positionOffset, redraws, and
 * forwards the event to the listener set with setOnPageChangeListener. Fading runs on the view's
 * own queue: after the pager goes idle, fadeRunnable lowers the alpha step by step, and any scroll
 * restores full alpha.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A line under a ViewPager's pages: the view's width is split into one slot per page and the slot
 * of the current page is filled, sliding along while the pages scroll. With fading on, the line
 * fades out once the pager rests. Page events are passed on to the listener set here.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Wait after idle before fading starts. FADE_STEP serves as both the alpha step and the delay
     * in ms, so alpha drops from 255 to 0 in 9 steps, about 270 ms.
     */
    private static final int FADE_DELAY = 300;
    private static final int FADE_STEP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float positionOffset;
    /**
     * On by default, but no fade is queued until setFades is called or the pager reports idle.
     */
    private boolean fades = true;

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            // Switching fades off ends a running fade at its next step.
            if (!fades) {
                return;
            }
            int alpha = Math.max(paint.getAlpha() - FADE_STEP, 0);
            paint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                // Reposts itself until the alpha reaches 0.
                postDelayed(this, FADE_STEP);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregistering from the old pager stops it from driving this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // The pager passed in must not be null.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        // Drops any queued fade and shows the bar at full strength. With fades on, a new fade is
        // queued after FADE_DELAY.
        removeCallbacks(fadeRunnable);
        paint.setAlpha(255);
        if (fades) {
            postDelayed(fadeRunnable, FADE_DELAY);
        }
        invalidate();
    }

    public void setCurrentItem(int item) {
        // Needs setViewPager to have been called first.
        viewPager.setCurrentItem(item);
        currentPage = item;
        positionOffset = 0;
        invalidate();
    }

    /** Redraws for a changed number of pages. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without a pager, an adapter or at least one page, which also keeps count
        // from being 0 in the division below.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Each page gets an equal slot. With width 600, no padding and 3 pages, a slot is 200;
        // page 1 at offset 0.5 puts left at 300 and the bar from 300 to 500.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPage = position;
        positionOffset = offset;
        if (fades) {
            // Scrolling cancels any fade and brings the bar back to full alpha.
            removeCallbacks(fadeRunnable);
            paint.setAlpha(255);
        }
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        positionOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The fade is queued only when the pager settles and fading is on.
        if (fades && state == ViewPager.SCROLL_STATE_IDLE) {
            postDelayed(fadeRunnable, FADE_DELAY);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
