/*
 * Timer task for a fling on a WheelView. Each run moves the scroll offset by a tenth of the
 * remaining velocity and sends message 1000 to redraw. It stops when the velocity is within 1 of
 * zero or a non-looping wheel hits an end; it then calls cancelFuture and sends 3000.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingScrollTask extends TimerTask {
    private int initialVelocity;
    private int step;
    /**
     * Integer.MAX_VALUE means not started; the first run copies initialVelocity in.
     */
    private int velocity = Integer.MAX_VALUE;
    private final WheelView wheelView;

    public FlingScrollTask(WheelView wheelView, int velocity) {
        this.wheelView = wheelView;
        initialVelocity = velocity;
        step = 0;
    }

    @Override
    public final void run() {
        int currentVelocity = velocity;
        if (currentVelocity == Integer.MAX_VALUE) {
            currentVelocity = initialVelocity;
            velocity = currentVelocity;
        }
        // Example: velocity 25 gives step 2 and leaves 23; velocity 5 gives step 0, which is
        // forced to 1 so the step is never 0.
        step = (int) (((float) currentVelocity) * 0.1f);
        if (step == 0) {
            if (currentVelocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(velocity) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
            return;
        }
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float minScrollY = ((float) ((-wheelView.getInitPosition())) * itemHeight);
            // The bounds are -initPosition and itemsCount-1-initPosition item heights; crossing
            // one undoes this step.
            if (wheelView.getTotalScrollY() <= minScrollY || wheelView.getTotalScrollY() >= (((float) (wheelView.getItemsCount() - 1)) - ((float) wheelView.getInitPosition())) * itemHeight) {
                wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                wheelView.cancelFuture();
                wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        wheelView.getHandler().sendEmptyMessage(1000);
        velocity -= step;
    }
}
