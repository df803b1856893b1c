/*
 * Provides an ActivityCallbacks for API level 26 and up whose onActivity does nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.O)
public final class ApiLevel26ActivityCallbacks implements ActivityCallbacks {
    @Override
    public void onActivity(Activity activity) {
    }
}
