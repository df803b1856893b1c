/*
 * Three independent checks, each returning true at the first sign found and false otherwise; the
 * caller combines them. The lists are fixed at class load and are only read.
 */
package app.download.engine;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Signs of a rooted or hooked device.
 */
public final class RootDetector {
    /**
     * Checked with File.exists on each path; a file the app cannot see counts as absent.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };
    private static final String[] MANAGER_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.kingroot.kinguser", "de.robv.android.xposed.installer"
    };
    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"
    };

    private RootDetector() {
    }

    /**
     * A su binary exists in one of the usual places.
     */
    public static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A root manager or Xposed installer app is installed.
     */
    public static boolean hasManagerPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so
        // reaching the return means a listed package exists.
        for (String packageName : MANAGER_PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /**
     * A hooking framework shows up in the current call stack.
     */
    public static boolean isHookedByStack() {
        // A fresh Throwable captures this thread's stack. Prefix matching also catches nested and
        // inner classes of the listed names.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            for (String hookClass : HOOK_CLASSES) {
                if (element.getClassName().startsWith(hookClass)) {
                    return true;
                }
            }
        }
        return false;
    }
}
