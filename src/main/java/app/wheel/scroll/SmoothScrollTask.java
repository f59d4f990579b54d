/*
 * Timer task that scrolls a WheelView with a decaying velocity. Each run subtracts velocity/100
 * from the offset, moves the velocity 20 closer to zero and sends 1000 to redraw. On a non-looping
 * wheel it clamps at either end and reverses with ±40. Within 20 of zero it calls cancelFuture and
 * sends 2000.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
    private final float initialVelocity;
    // Integer.MAX_VALUE as a float marks a velocity that has not been set yet
    private float velocity = Integer.MAX_VALUE;
    private final WheelView wheelView;

    public SmoothScrollTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        initialVelocity = velocity;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000.0f) {
                // Starting speeds are capped: 3500 becomes 2000 and -3500 becomes -2000; the
                // ternary yields null for non-positive values, which picks -2000.
                velocity = (initialVelocity > 0.0f ? 1 : null) != null ? 2000.0f : -2000.0f;
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0f && Math.abs(velocity) <= 20.0f) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Example: velocity 2000 gives step 20, so the offset drops by 20 and the velocity becomes
        // 1980.
        int step = (int) (velocity / 100.0f);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - (float) step);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float minScrollY = ((float) ((-wheelView.getInitPosition())) * itemHeight);
            float maxScrollY = ((float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition())) * itemHeight;
            // Within a quarter item of an end, that bound is moved to the offset before this step,
            // so the clamp below stops there.
            if (((double) wheelView.getTotalScrollY()) - (((double) itemHeight) * 0.25d) < ((double) minScrollY)) {
                minScrollY = wheelView.getTotalScrollY() + (float) step;
            } else if (((double) wheelView.getTotalScrollY()) + (((double) itemHeight) * 0.25d) > ((double) maxScrollY)) {
                maxScrollY = wheelView.getTotalScrollY() + (float) step;
            }
            if (wheelView.getTotalScrollY() <= minScrollY) {
                // ±40 becomes ±20 after this run's decay, so the next run ends the bounce.
                velocity = 40.0f;
                wheelView.setTotalScrollY((int) minScrollY);
            } else if (wheelView.getTotalScrollY() >= maxScrollY) {
                wheelView.setTotalScrollY((int) maxScrollY);
                velocity = -40.0f;
            }
        }
        if (velocity < 0.0f) {
            velocity += 20.0f;
        } else {
            velocity -= 20.0f;
        }
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
