/*
 * Stores the Application in one static field through Companion.init; a later call replaces it.
 */
package u6;

import android.app.Application;

/**
 * Keeps the application for the SDK helpers that are started with it.
 */
public final class SdkManager {
    public static final Companion Companion = new Companion();
    private static Application application;

    private SdkManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void init(Application app) {
            application = app;
        }
    }
}
