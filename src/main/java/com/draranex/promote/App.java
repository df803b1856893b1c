/*
 * Skips initialisation in every process whose name differs from the package name, so the steps
 * below run only in the main process. There it writes 0 as the last update-check time, sets the
 * "cms" flag in the private "td" preferences to false, hands the application to four helpers' init
 * methods, then starts Bugly crash reporting. A static companion exposes isDebug, which returns
 * the constant false.
 */
package com.draranex.promote;

import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.download.engine.ProcessNameReader;
import app.download.engine.UpdatePrefs;

import b1.AppContextHolder;

import q1.AppStorage;
import files.PhotoFiles;

import u6.SdkManager;

public final class App extends MultiDexApplication {
    public static final Companion companion;
    public static final boolean debug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the main process runs the initialisation below
        if (!Intrinsics.areEqual(getPackageName(), ProcessNameReader.Companion.getProcessName(android.os.Process.myPid()))) {
            return;
        }
        UpdatePrefs.saveLastCheckTimeCommit(this, 0L);
        getSharedPreferences("td", MODE_PRIVATE).edit().putBoolean("cms", false).apply();
        AppContextHolder.Companion.init(this);
        AppStorage.Companion.init(this);
        PhotoFiles.Companion.init(this);
        SdkManager.Companion.init(this);
        // The third argument is Bugly's debug switch, passed as false here.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    static {
        companion = new Companion(null);
    }
                
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Delegates to the static isDebug, so both access paths read the same constant field.
         */
        public final boolean isDebug() {
            return App.isDebug();
        }
    }

    public static final boolean isDebug() {
        return debug;
    }
}
