/*
 * Provides a Lifecycle that calls onStart on each listener as it is added and keeps no listeners,
 * so this class never delivers stop or destroy.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

public class ImmediateStartLifecycle implements Lifecycle {
    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        // Do nothing.
    }
}
