/*
 * Tracks started and destroyed state and broadcasts start, stop and destroy events to listeners
 * that it holds weakly. A listener added late is caught up at once with the current state. Each
 * broadcast loops over Util.getSnapshot of the set rather than over the live set.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.util.Util;

public class LifecycleRegistry implements Lifecycle {

    /**
     * The set is backed by a WeakHashMap, so a listener with no other strong reference can drop
     * out without a call to removeListener.
     */
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    public boolean started;
    public boolean destroyed;

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listeners.add(listener);
        // The destroyed state wins over the started state. For example, after notifyStart then
        // notifyDestroy, started is still true, but a newly added listener gets only onDestroy.
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void notifyDestroy() {
        // Set before the listeners are notified, and nothing in this class resets it, so every
        // later add receives onDestroy.
        destroyed = true;
        for (LifecycleListener listener : Util.getSnapshot(listeners)) {
            listener.onDestroy();
        }
    }

    public void notifyStart() {
        started = true;
        for (LifecycleListener listener : Util.getSnapshot(listeners)) {
            listener.onStart();
        }
    }

    public void notifyStop() {
        started = false;
        for (LifecycleListener listener : Util.getSnapshot(listeners)) {
            listener.onStop();
        }
    }
}
