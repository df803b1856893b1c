/*
 * Declares how LifecycleListener callbacks for start, stop and destroy events are registered and
 * removed.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

public interface Lifecycle {

    void addListener(@NonNull LifecycleListener listener);

    void removeListener(@NonNull LifecycleListener listener);
}
