/*
 * Static accessors over one private SharedPreferences file; every call looks the file up by name,
 * and writes use apply, which updates memory at once and saves to disk in the background.
 */
package app.userstore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app settings: whether the privacy policy was agreed to, and the device's udid.
 */
public final class AppPrefs {
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_UDID = "udid";

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False until setPrivacyAgreed has been called with true.
     */
    public static boolean isPrivacyAgreed(Context context) {
        return prefs(context).getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    /**
     * The stored udid, "" when none is stored yet.
     */
    public static String getUdid(Context context) {
        return prefs(context).getString(KEY_UDID, "");
    }

    /**
     * Passing null removes the key, after which getUdid returns "" again.
     */
    public static void setUdid(Context context, String udid) {
        prefs(context).edit().putString(KEY_UDID, udid).apply();
    }
}
