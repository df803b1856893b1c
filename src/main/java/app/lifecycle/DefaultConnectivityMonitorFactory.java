/*
 * Picks a connectivity monitor according to the ACCESS_NETWORK_STATE permission. If it is granted,
 * the result is a NetworkConnectivityMonitor bound to the context and listener. If it is missing,
 * the result is a NoOpConnectivityMonitor whose callbacks do nothing, and the listener is not
 * used.
 */
package app.lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    @NonNull
    @Override
    public ConnectivityMonitor createMonitor(@NonNull Context context,
                                             @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        // The permission is checked on each call, so a permission granted later applies to
        // monitors created after that.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
        // Android's default log level per tag is INFO, so this DEBUG message is built and printed
        // only after debug logging is enabled for the ConnectivityMonitor tag.
        if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
            String logMessage = hasPermission
                    ? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor"
                    : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor";
            Log.d("ConnectivityMonitor", logMessage);
        }
        return hasPermission
                ? new NetworkConnectivityMonitor(context, listener)
                : new NoOpConnectivityMonitor();
    }
}
