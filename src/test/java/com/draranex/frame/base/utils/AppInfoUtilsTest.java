/*
 * Checks AppInfoUtils against Robolectric's package manager: the package name reported for the
 * test Application, and getStatusFlags before and after a package is installed through the shadow.
 */
package com.draranex.frame.base.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J38: AppInfoUtils reads the app's package and sets bit 2 when a root manager is installed. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilsTest {
    @Test
    public void packageOfAppAndManagerFlag() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.draranex.promote", AppInfoUtils.getAppPackageName(app));
        // Mask 6 keeps the values 2 and 4. Both are clear on a fresh package manager, and after
        // the install only 2 is set.
        assertEquals(0, AppInfoUtils.getStatusFlags(app) & 6);
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(app.getPackageManager()).installPackage(magisk);
        assertEquals(2, AppInfoUtils.getStatusFlags(app) & 6);
    }
}
