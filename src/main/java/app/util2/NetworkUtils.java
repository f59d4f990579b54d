package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.lib_framework.app.BaseApp;

/**
 * The phone's connection: whether any network is up, and whether it is Wi-Fi.
 */
public class NetworkUtils {

    private static ConnectivityManager manager;

    /** Keeps the app's ConnectivityManager for the checks below (ReaderApplication calls it at start). */
    public static void init() {
        manager = (ConnectivityManager) BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = manager != null ? manager
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
