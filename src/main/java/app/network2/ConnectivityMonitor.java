/*
 * Tracks whether the device has a connected active network and notifies a listener only when that
 * state flips. onStart samples the current state and registers a broadcast receiver for
 * connectivity changes, and onStop unregisters it. isRegistered makes repeated start or stop calls
 * harmless. onDestroy does nothing.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityMonitor implements NetworkMonitor {
    private final Context appContext;
    private final NetworkMonitor.ConnectivityListener listener;
    private boolean isConnected;
    private boolean isRegistered;
    /**
     * Comparing with the previous state keeps repeated broadcasts that report no change from
     * reaching the listener.
     */
    private final BroadcastReceiver connectivityReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean wasConnected = isConnected;
                    isConnected = isNetworkConnected(context);
                    if (wasConnected != isConnected) {
                        listener.onConnectivityChanged(isConnected);
                    }
                }
            };

    public ConnectivityMonitor(Context context, NetworkMonitor.ConnectivityListener listener) {
        // The application context is the one used for both registering and unregistering the
        // receiver.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void register() {
        if (isRegistered) {
            return;
        }
        // Initialize isConnected.
        isConnected = isNetworkConnected(appContext);
        // Sampling before registering gives the first broadcast a baseline, so the listener fires
        // only if the state really differs from startup.
        appContext.registerReceiver(
                connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isRegistered = true;
    }

    private void unregister() {
        if (!isRegistered) {
            return;
        }

        appContext.unregisterReceiver(connectivityReceiver);
        isRegistered = false;
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
