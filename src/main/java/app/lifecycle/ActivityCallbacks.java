/*
 * Single-method interface, so a lambda can be registered.
 */
package app.lifecycle;

import android.app.Activity;

/**
 * Told about an activity once it is shown.
 */
public interface ActivityCallbacks {

    void onActivity(Activity activity);
}
