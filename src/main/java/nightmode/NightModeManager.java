package nightmode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.product.R;

/**
 * Night mode of a screen: the half-transparent black mask (id view_nightmode_mask, as the detail
 * and fragment screens build it) laid over the window's content. The stored state is the
 * "NightModeMsg"/"nightState" preference that SettingActivity writes.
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

    public boolean isNightMode(Context context) {
        return context.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);
    }
}
