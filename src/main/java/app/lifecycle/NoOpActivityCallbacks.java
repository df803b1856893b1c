/*
 * Provides an ActivityCallbacks whose onActivity does nothing.
 */
package app.lifecycle;

import android.app.Activity;

public final class NoOpActivityCallbacks implements ActivityCallbacks {
    @Override
    public void onActivity(Activity activity) {
    }
}
