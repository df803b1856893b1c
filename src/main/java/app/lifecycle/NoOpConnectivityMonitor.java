package app.lifecycle;

/**
 * Returned when connectivity cannot be observed; every lifecycle call is ignored.
 */
public class NoOpConnectivityMonitor implements ConnectivityMonitor {

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
