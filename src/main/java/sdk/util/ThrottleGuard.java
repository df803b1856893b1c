/*
 * Rate-limits calls: isThrottled rejects any call made within 3 seconds of the last accepted one.
 */
package sdk.util;

import android.os.SystemClock;

/**
 * 对API进行限流，超过一定频率则调用无效。
 *
 */
public class ThrottleGuard {

    /**
     * 最后一次调用的系统时间
     */
    public static long lastCallTime = -1;

    /**
     * SDK限流的间隔
     */
    private static final long THROTTLE_INTERVAL_MILLIS = 3000;

    public static synchronized boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastCallTime < THROTTLE_INTERVAL_MILLIS) {
            return true;
        }
        // Only accepted calls move the window, so calls at 0, 2000 and 3500 ms return false, true,
        // false.
        lastCallTime = now;
        return false;
    }

}
