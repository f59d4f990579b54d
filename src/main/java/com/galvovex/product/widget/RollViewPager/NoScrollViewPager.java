/*
 * Lets paging be switched off at runtime: while noScroll is set, the pager neither handles nor
 * intercepts touches, so drags leave the page unchanged and child views still get their events;
 * otherwise ViewPager's normal paging applies.
 */
package com.galvovex.product.widget.RollViewPager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
	/**
	 * False by default, so paging works until setNoScroll(true) is called.
	 */
	private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }
 
    @Override
    public void scrollTo(int x, int y) {
       super.scrollTo(x, y);
    }
  
    public void setNoScroll(boolean noScroll) {
       this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
       if (noScroll)
          return false;
       else
          return  super.onTouchEvent(ev);
    }
  
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       if (noScroll)
          return false;
       else 
          return  super.onInterceptTouchEvent(ev);
    }
}
