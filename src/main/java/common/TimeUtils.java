/*
 * Turns a count of seconds into clock-style text for display.
 */
package common;

import java.util.Locale;

public final class TimeUtils {

    /**
     * Formats whole seconds as mm:ss, or h:mm:ss from one hour on: 75 gives "01:15", 3725 gives
     * "1:02:05".
     */
    public static String formatTime(int seconds) {
        // Negative input is clamped, so -5 gives "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Hours are neither padded nor capped: 36000 gives "10:00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
