package app.update;

import storage.PrefsHolder;

/**
 * Update state kept across starts (the downloaded version and its APK path) in the app-wide
 * preferences of PrefsHolder.
 */
public class AppPrefs {

    public static void put(String key, String value) {
        PrefsHolder.prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return PrefsHolder.prefs.getString(key, defValue);
    }
}
