/*
 * Implements ActivityCallbacks and ComponentCallbacks2 for API 26 and up with empty handlers. The
 * one exception is onLowMemory, which forwards to onTrimMemory with TRIM_MEMORY_UI_HIDDEN, so trim
 * handling belongs in a single method.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.O)
public final class ComponentCallbacksListener implements ActivityCallbacks, ComponentCallbacks2 {

    @Override
    public void onActivity(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // Both memory signals end in onTrimMemory, so logic added there also covers onLowMemory.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
