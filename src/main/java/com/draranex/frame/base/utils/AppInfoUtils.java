/*
 * Combines device checks into one bit mask and derives a package prefix from the running
 * Application class.
 */
package com.draranex.frame.base.utils;

import android.content.Context;

import app.download.engine.RootDetector;

public class AppInfoUtils {

    /**
     * Bit 1: su binary found, bit 2: manager package found, bit 4: hook found on the stack.
     */
    public static int getStatusFlags(Context context){
        // Each check sets its own bit independently, so a su binary plus a stack hook gives 0x1 |
        // 0x4 = 5, and no findings gives 0.
        int statusFlags = 0;
        if(RootDetector.hasSuBinary()){
            statusFlags |= 0x00000001;
        }
        if(RootDetector.hasManagerPackage(context)){
            statusFlags |= 0x00000002;
        }
        if(RootDetector.isHookedByStack()){
            statusFlags |= 0x00000004;
        }
        return statusFlags;
    }

    public static String getAppPackageName(Context context){
        // Uses the fully qualified name of the Application subclass; for a class named
        // com.example.App this returns com.example.
        String name = context.getApplicationContext().getClass().getName();
        return name.substring(0, name.lastIndexOf("."));
    }

}
