/*
 * Registers a broadcast receiver on start and removes it on stop. It keeps the last known
 * connected state so the listener hears only real changes. The state is read from the active
 * network each time a broadcast arrives. register and unregister are guarded by isRegistered, so
 * repeated or unmatched calls do nothing.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Listens for connectivity broadcasts while started and tells the listener when the connected
 * state changes. Needs ACCESS_NETWORK_STATE.
 */
public final class NetworkConnectivityMonitor implements ConnectivityMonitor {
    private static final String TAG = "ConnectivityMonitor";
    public final Context context;
    public final ConnectivityListener listener;

    /**
     * Last known state, written by register and by each broadcast.
     */
    public boolean isConnected;
    /**
     * Stays false when registration failed, so unregister then does nothing.
     */
    public boolean isRegistered;

    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isConnected(context);
            if (wasConnected != isConnected) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "connectivity changed, isConnected: " + isConnected);
                }
                listener.onConnectivityChanged(isConnected);
            }
        }
    };

    public NetworkConnectivityMonitor(@NonNull Context context, @NonNull ConnectivityListener listener) {
        // Only the application context is kept, so the caller's context is not held and register
        // and unregister use the same context.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {
        if (isRegistered) {
            return;
        }
        // Initialize isConnected so the first broadcast only reports a real change.
        isConnected = isConnected(context);
        try {
            context.registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isRegistered = true;
        } catch (SecurityException e) {
            // The permission was revoked or is missing.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to register", e);
            }
        }
    }

    public void unregister() {
        if (!isRegistered) {
            return;
        }
        // Reached only after a successful register, so unregisterReceiver never sees an unknown
        // receiver and does not throw for one.
        context.unregisterReceiver(connectivityReceiver);
        isRegistered = false;
    }

    @SuppressLint("MissingPermission")
    public boolean isConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            // A broken platform may throw here; treat it as connected so nothing is held back.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to determine connectivity status when connectivity changed", e);
            }
            return true;
        }
        // No active network counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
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
        // Do nothing, onStop has already unregistered.
    }
}
