package loader;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

/**
 * Loads the setting the user saved into ReaderApplication.databaseHelper at start: "images only
 * over Wi-Fi" (checkStateMsg/connState, written by SettingActivity).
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
    }
}
