/*
 * Static slot for the Application, set through Companion.init; nothing is stored until init runs,
 * and a second call replaces the first.
 */
package b1;

import android.app.Application;

/**
 * Keeps the application for code that has no context of its own.
 */
public final class AppContextHolder {
    public static final Companion Companion = new Companion();
    private static Application application;

    private AppContextHolder() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void init(Application app) {
            application = app;
        }
    }
}
