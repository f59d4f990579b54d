package app.network2;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Monitors network connectivity while bound to a lifecycle.
 */
public interface NetworkMonitor extends LifecycleListener {
    /**
     * ConnectivityMonitor calls this only on a change, never with a repeated value.
     */
    interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
