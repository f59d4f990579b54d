/*
 * Chooses a network monitor by whether ACCESS_NETWORK_STATE is granted: a broadcast-driven
 * ConnectivityMonitor when it is, otherwise a NoOpMonitor that never reports changes.
 */
package app.network2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class NetworkMonitorFactory {
    public NetworkMonitor create(
            Context context, NetworkMonitor.ConnectivityListener listener) {
        boolean canCheckConnectivity =
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED;
        if (canCheckConnectivity) {
            return new ConnectivityMonitor(context, listener);
        } else {
            return new NoOpMonitor();
        }
    }
}
