package loader;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

/**
 * Loads the settings the user saved into ReaderApplication.databaseHelper at start: "images only
 * over Wi-Fi" (checkStateMsg/connState, written by SettingActivity) and the night-mode card colour
 * (NightModeMsg/nightState).
 */
public class ConfigLoader {
    private static ConfigLoader instance;

    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public void load(Context context) {
        ReaderApplication app = (ReaderApplication) context.getApplicationContext();
        app.databaseHelper.isSetOpen = context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("connState", false);
        boolean night = context.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);
        app.databaseHelper.setCardBackground(context.getResources().getColor(night ? R.color.card_bg_night : R.color.card_bg_day));
    }
}
