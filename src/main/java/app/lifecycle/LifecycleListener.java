/*
 * Declares the start, stop and destroy callbacks that a Lifecycle delivers.
 */
package app.lifecycle;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
