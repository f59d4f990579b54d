/*
 * Same tap routing as NewsViewPager, built on DirectionalViewPager: every touch is intercepted, an
 * ACTION_UP less than 10 pixels from the last ACTION_DOWN on both axes goes to the current
 * MapAreaView, and everything else reaches DirectionalViewPager's own handling.
 */
package com.galvovex.product.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.galvovex.product.view.DirectionalViewPager;

public class VerticleNewsViewPager extends DirectionalViewPager {

    private MapAreaView mapAreaView;
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    public VerticleNewsViewPager(Context context) {
        super(context);
    }

    public void forwardTouchToMap(MotionEvent event) {
        mapAreaView.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }

        // 抬起时移动距离很小则视为点击，交给热区处理
        if (ev.getAction() == MotionEvent.ACTION_UP
                && Math.abs(downPoint.x - currentPoint.x) < 10 && Math.abs(downPoint.y - currentPoint.y) < 10) {
            // Reached, for example, with down at (100, 200) and up at (108, 195): the differences
            // 8 and 5 are both under 10.
            forwardTouchToMap(ev);
            return false;
        }

        return super.onTouchEvent(ev);
    }

    public void setImageView(MapAreaView imageView) {
        // forwardTouchToMap needs this called first; the previous view's selection is cleared and
        // redrawn before it is dropped.
        if (mapAreaView != null) {
            mapAreaView.selectedIds.clear();
            mapAreaView.invalidate();
        }
        mapAreaView = imageView;
    }
}
