/*
 * A RecyclerView that, while its flag is set, asks its enclosing ViewPager and ListViewOfNews not
 * to intercept touches, so horizontal drags stay with this list. The request is repeated on every
 * dispatched event. The flag starts false and is changed only through setmInterceptParent.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.product.widget.ListViewOfNews;

public class HorizontalRecyclerView extends RecyclerView {
    private boolean interceptParent = false;// 为true时禁止外层ViewPager和ListViewOfNews拦截触摸事件
    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptParent) {
            // The view must have a ViewPager ancestor while the flag is true, because this loop
            // ends only when it finds one.
            ViewParent parent = this;
            while (true) {
                parent = parent.getParent();
                if (parent instanceof ViewPager) {
                    // 往上找到外层的ViewPager
                    break;
                }
            }
            parent.requestDisallowInterceptTouchEvent(true);
            // A second walk from this view finds the nearest ListViewOfNews ancestor, with the
            // same requirement that one exists.
            ViewParent parent2 = this;
            while (true) {
                parent2 = parent2.getParent();
                if (parent2 instanceof ListViewOfNews) {
                    // 往上找到外层的ListViewOfNews
                    break;
                }
            }
            parent2.requestDisallowInterceptTouchEvent(true);
        }
        // The event is still handled normally after the requests, so this view scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * The new value takes effect from the next dispatched touch event.
     */
    public void setmInterceptParent(boolean flag) {
        interceptParent = flag;
    }
}
