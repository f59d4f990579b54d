package storage;

import android.content.SharedPreferences;

/**
 * Holds the app-wide preferences file ("jingbao") that ReaderApplication opens first in onCreate.
 */
public class PrefsHolder {
    public static SharedPreferences prefs;
}
