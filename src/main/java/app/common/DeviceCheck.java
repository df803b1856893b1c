/*
 * Single-instance wrapper that turns the status flags into one yes-or-no answer; any nonzero flag
 * means true.
 */
package app.common;

import android.content.Context;

import com.draranex.frame.base.utils.AppInfoUtils;

public final class DeviceCheck {
    public static final DeviceCheck INSTANCE = new DeviceCheck();

    /**
     * True when a su binary, a manager package or a hook was found (see AppInfoUtils).
     */
    public final boolean check(Context context) {
        return AppInfoUtils.getStatusFlags(context) != 0;
    }
}
