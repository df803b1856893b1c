/*
 * Keeps one timestamp in a private preferences file and compares it with the clock.
 */
package app.download.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the update check last ran. A silent check is due once CHECK_INTERVAL has passed since
 * then.
 */
public final class UpdatePrefs {
    /**
     * One hour in milliseconds.
     */
    public static final long CHECK_INTERVAL = 60 * 60 * 1000L;
    private static final String PREFS_NAME = "update_prefs";
    private static final String KEY_LAST_CHECK_TIME = "last_check_time";

    private UpdatePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLastCheckTime(Context context) {
        // 0 when nothing was ever saved, so the first check is always due.
        return prefs(context).getLong(KEY_LAST_CHECK_TIME, 0L);
    }

    /**
     * Written with commit(), so the time is on disk when this returns.
     */
    public static boolean saveLastCheckTimeCommit(Context context, long time) {
        return prefs(context).edit().putLong(KEY_LAST_CHECK_TIME, time).commit();
    }

    public static boolean isUpdateCheckDue(Context context) {
        // If the clock is set back before the saved time, the difference is negative and no check
        // is due until an hour after that time.
        return System.currentTimeMillis() - getLastCheckTime(context) >= CHECK_INTERVAL;
    }
}
