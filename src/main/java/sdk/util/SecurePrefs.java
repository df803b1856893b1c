/*
 * Stores preference strings encrypted with TriDes under a key derived from the app's package name.
 * getPackageKey builds that key once and caches it. writeEncryptedPref encrypts and saves to the
 * default SharedPreferences, and readEncryptedPref loads and decrypts; both are synchronized on
 * the class so they don't interleave. An encryption or decryption that yields empty text for
 * non-empty input is reported to StatisticRecorder.
 */
package sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import sdk.biz.BizContext;
import sdk.crypto.TriDes;
import sdk.stats.StatisticRecorder;

public class SecurePrefs {
    /**
     * Once computed, this is cached for the process lifetime; a null or empty value triggers
     * recomputation.
     */
    public static String cachedPackageKey = null;

    public static String getPackageKey(Context context) {
        if (TextUtils.isEmpty(SecurePrefs.cachedPackageKey)) {
            String pkgName = "";

            try {
                pkgName = context.getApplicationContext().getPackageName();
            } catch (Throwable t) {
                AlipayLog.logException(t);
            }

            // Padding and then cutting to 24 characters gives a fixed-length key: package a.b.c
            // becomes a.b.c followed by 19 zeros.
            String seedString = pkgName + "0000000000000000000000000000";
            SecurePrefs.cachedPackageKey = seedString.substring(0, 24);
        }

        return SecurePrefs.cachedPackageKey;
    }


    public static synchronized String readEncryptedPref(
            BizContext bizContext, Context context, String keyString, String valueString) {
        String result = null;
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // valueString is the default returned when the key is absent. An empty or absent
            // stored value leaves result null.
            String encryptedValue = pref.getString(keyString, valueString);

            if (!TextUtils.isEmpty(encryptedValue)) {
                String key = getPackageKey(context);
                result = TriDes.decrypt(key, encryptedValue, keyString);
            }

            if (!TextUtils.isEmpty(encryptedValue) && TextUtils.isEmpty(result)) {
                String message = String.format("", keyString, encryptedValue);

                StatisticRecorder.recordError(bizContext, "", "TriDesEncryptError", message);
            }
        } catch (Exception ex) {
            AlipayLog.logException(ex);
        }

        return result;
    }

    public static synchronized void writeEncryptedPref(
            BizContext bizContext, Context context, String keyString, String valueString) {
        try {
            String key = getPackageKey(context);
            String encryptedValue = TriDes.encrypt(key, valueString, keyString);

            if (!TextUtils.isEmpty(valueString) && TextUtils.isEmpty(encryptedValue)) {
                String message = String.format("", keyString, valueString);

                StatisticRecorder.recordError(bizContext, "", "TriDesDecryptError", message);
            }

            // Stores whatever TriDes returned, after any error report above. apply writes to disk
            // asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString(keyString, encryptedValue)
                    .apply();
        } catch (Throwable t) {
            AlipayLog.logException(t);
        }
    }

}
