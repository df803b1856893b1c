/*
 * Returns a per-install device id, creating one and storing it in AppPrefs the first time it is
 * asked for.
 */
package app.common;

import android.content.Context;

import java.util.UUID;

import app.userstore.AppPrefs;

public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        String udid = AppPrefs.getUdid(context);
        // An empty stored value counts as "not yet created", so a new id is generated.
        if (udid.length() > 0) {
            return udid;
        }
        // Dropping the dashes leaves 32 lowercase hex characters.
        String newUdid = UUID.randomUUID().toString().replace("-", "");
        AppPrefs.setUdid(context, newUdid);
        return newUdid;
    }
}
