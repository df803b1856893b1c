/*
 * Reads the width in pixels from the display metrics of the given context's resources.
 */
package display;

import android.content.Context;

public final class ScreenUtils {

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
