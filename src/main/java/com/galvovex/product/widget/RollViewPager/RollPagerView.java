/*
 * Wraps a NoScrollViewPager and drives it with a self-reposting rollTask on the main-thread
 * handler. Attaching to a window starts the loop and detaching stops it. A touch pauses the loop,
 * and lifting the finger restarts it after ROLL_DELAY. onMeasure can force the height from the
 * width through the ratio.
 */
package com.galvovex.product.widget.RollViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner: a pager whose height follows its width (width / ratio when a ratio is set) and that
 * moves to the next page every few seconds while auto-roll is on and the user is not touching it.
 */
public class RollPagerView extends RelativeLayout {
    /**
     * Time between automatic page moves, in milliseconds.
     */
    private static final long ROLL_DELAY = 4000;

    private final NoScrollViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private double ratio;
    private boolean auto = true;
    /**
     * rollTask always reposts itself, even when it does not move the pager, so the loop keeps
     * running until removed.
     */
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // It advances only while auto is on and the adapter has more than one page.
            // setAuto(false) therefore pauses moves without stopping the loop.
            if (auto && adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            handler.postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new NoScrollViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Runs after the adapter is set, because it reads the adapter's counts.
        startFromMiddle();
    }

    /** Puts a looping pager on a page in its middle, so it can be swiped both ways. */
    public void startFromMiddle() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Only a RollPagerAdapter with more than one page is repositioned; other adapters keep
        // their first page.
        if (adapter instanceof pager.RollPagerAdapter && adapter.getCount() > 1) {
            int total = ((pager.RollPagerAdapter) adapter).getTotalCount();
            int middle = Integer.MAX_VALUE / 2;
            // It lands on a multiple of total near the middle. With total 5, middle is 1073741823
            // and 1073741823 % 5 = 3, so the pager moves to 1073741820. No animation is used.
            viewPager.setCurrentItem(middle - middle % total, false);
        }
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        // requestLayout makes the new ratio take effect on the next measure.
        requestLayout();
    }

    public double getRatio() {
        return ratio;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setDisableScroll(boolean disable) {
        viewPager.setNoScroll(disable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // It applies only when the width is exact and ratio > 0. For example, width 1080 and ratio
        // 2.0 force an exact height of 540.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch-down pauses automatic moves.
            handler.removeCallbacks(rollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing before posting keeps a single pending roll, restarted a full delay after
            // the finger lifts.
            handler.removeCallbacks(rollTask);
            handler.postDelayed(rollTask, ROLL_DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first prevents a second loop if the view is attached again while a roll is
        // still posted.
        handler.removeCallbacks(rollTask);
        handler.postDelayed(rollTask, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from moving a pager that is no longer shown.
        handler.removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
