/*
 * Adds a listener type to the inherited start and stop calls; the flag gives the new state.
 */
package app.lifecycle;

/**
 * Reports connectivity changes to its listener while started.
 */
public interface ConnectivityMonitor extends LifecycleListener {

    interface ConnectivityListener {

        void onConnectivityChanged(boolean isConnected);
    }
}
