/*
 * Forwards fling gestures to a WheelView: each fling scrolls the wheel by the vertical velocity,
 * ignoring the horizontal velocity and both events, and returns true to consume the gesture.
 */
package ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public WheelFlingListener(final WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(
            final MotionEvent e1,
            final MotionEvent e2,
            final float velocityX,
            final float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
