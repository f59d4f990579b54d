package nightmode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.product.R;

/**
 * Night mode of a screen: the half-transparent black mask (id view_nightmode_mask, as the detail
 * and fragment screens build it) laid over the window's content.
 */
public class NightModeManager {

    private static NightModeManager instance;

    public static synchronized NightModeManager getInstance() {
        if (instance == null) {
            instance = new NightModeManager();
        }
        return instance;
    }

    /**
     * Lays the mask over the activity's content; a screen that has it already keeps the one. The
     * mask is not clickable, so touches go on to the content below.
     */
    public void enable(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView.findViewById(R.id.view_nightmode_mask) != null) {
            return;
        }
        View mask = new View(activity);
        mask.setId(R.id.view_nightmode_mask);
        mask.setBackgroundColor(0x80000000);
        decorView.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void disable(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View mask = decorView.findViewById(R.id.view_nightmode_mask);
        if (mask != null && mask.getParent() == decorView) {
            decorView.removeView(mask);
        }
    }
}
