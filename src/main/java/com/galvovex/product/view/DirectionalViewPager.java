/*
 * Lets a ViewPager page up and down as well as sideways. setOrientation stores the direction and
 * installs a page transformer only for vertical mode. Every touch passes through swapXY before
 * ViewPager handles it, so a vertical drag reaches the pager as a horizontal one. The orientation
 * starts at 0, horizontal, until set.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages horizontally (orientation 0) or vertically (orientation 1). Vertical paging
 * moves each page along the y axis and hands the pager touches with x and y swapped.
 */
public class DirectionalViewPager extends ViewPager {
    private int orientation;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Shifting x by -position × width cancels the pager's own sideways slide, and shifting y
        // by position × height stacks pages vertically. On a 1080×1920 view, the page at position
        // 1 gets x -1080 and y 1920, so it sits directly below.
        setPageTransformer(false, orientation == 1 ? new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        } : null);
        // Vertical mode turns off the overscroll glow; horizontal mode shows it only when the
        // content can scroll.
        setOverScrollMode(orientation == 1 ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        if (orientation == 1) {
            float width = getWidth();
            float height = getHeight();
            // Swaps the axes while scaling by the view's proportions. On 1080×1920, a touch at (0,
            // 1920) becomes (1080, 0), so dragging down reads as dragging right.
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap again restores the original coordinates: (y/h)·w swapped back gives x
        // exactly. The event may still go on to child views.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is left swapped after this call.
        return super.onTouchEvent(swapXY(ev));
    }
}
