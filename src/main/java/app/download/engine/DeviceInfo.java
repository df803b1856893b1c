/*
 * Two stateless helpers that format screen and CPU facts as plain strings.
 */
package app.download.engine;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device facts sent with signed requests.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * Screen size in pixels as "width*height", e.g. "1080*1920".
     */
    public static String getDeviceScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the current display metrics, so rotating the device swaps the two numbers.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * The preferred CPU ABI, e.g. "arm64-v8a"; null when none is reported.
     */
    public static String getCpu() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : null;
    }
}
