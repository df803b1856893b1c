/*
 * Exposes one shared instance whose native methods come from a library loaded when the class first
 * initializes.
 */
package com.draranex.frame.base.utils;

import android.content.Context;

public class NativeEncryptor {

    static {
        // Runs once, on first use of the class; if the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("encrypt");
    }

    public static class SingletonHolder {
        /**
         * The holder's static field is created on its first access, so get() returns the same
         * instance on every call.
         */
        public static final NativeEncryptor INSTANCE = new NativeEncryptor();

        public static NativeEncryptor getInstance() {
            return SingletonHolder.INSTANCE;
        }

    }

    public static NativeEncryptor get() {
        return SingletonHolder.getInstance();
    }

    // Implemented in the native "encrypt" library.
    public synchronized native String a(Context context, String param, String jsonBody, long timeStamp);

    /**
     * Synchronized like a(), so calls on the shared instance run one at a time.
     */
    public synchronized native String c(String source);

}
