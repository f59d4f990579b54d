package app.tortatia;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Writes a map of settings into a preferences file, each value under its own type.
 */
public class PreferenceUtil {

    /** Stores every entry. */
    public static void saveAll(SharedPreferences prefs, Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
        }
        editor.apply();
    }

    /** Stores only the entries whose key is not in prefs yet. */
    public static void initDefaults(SharedPreferences prefs, Map<String, ?> defaults) {
        java.util.HashMap<String, Object> missing = new java.util.HashMap<>();
        for (Map.Entry<String, ?> entry : defaults.entrySet()) {
            if (!prefs.contains(entry.getKey())) {
                missing.put(entry.getKey(), entry.getValue());
            }
        }
        saveAll(prefs, missing);
    }
}
