/*
 * Declares a factory that builds a ConnectivityMonitor for a context and reports changes to the
 * given listener. Both arguments and the result are marked non-null.
 */
package app.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ConnectivityMonitorFactory {

    @NonNull
    ConnectivityMonitor createMonitor(@NonNull Context context,
                                      @NonNull ConnectivityMonitor.ConnectivityListener listener);
}
