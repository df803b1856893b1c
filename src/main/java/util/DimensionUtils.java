/*
 * Converts density-independent pixels and scaled pixels to pixels, using the context's display
 * metrics.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {

    public static float dpToPx(Context context, float dp) {
        // At density 2.0, 16 dp gives 32.0 px; the result is a float and is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Scaled pixels follow the user's font size setting as well as the density.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
