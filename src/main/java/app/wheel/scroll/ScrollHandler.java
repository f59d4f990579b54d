/*
 * Turns scroll-task messages into WheelView actions: 1000 redraws, 2000 starts a FLING smooth
 * scroll, 3000 calls onItemSelected, and any other code is ignored.
 */
package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class ScrollHandler extends Handler {
    private final WheelView wheelView;

    public ScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                return;
            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                return;
            case 3000:
                wheelView.onItemSelected();
                return;
            default:
                return;
        }
    }
}
