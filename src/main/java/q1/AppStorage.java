/*
 * Holds one process-wide storage root in a static field, set by Companion.init from the
 * Application.
 */
package q1;

import android.app.Application;

import java.io.File;

/**
 * The app's storage root: the external files directory when there is one, else the internal
 * files directory. init creates it.
 */
public final class AppStorage {
    public static final Companion Companion = new Companion();
    private static File rootDir;

    private AppStorage() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void init(Application app) {
            // getExternalFilesDir returns null when shared storage is not available, which is why
            // internal storage is the fallback.
            File dir = app.getExternalFilesDir(null);
            if (dir == null) {
                dir = app.getFilesDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A later init call replaces the stored root.
            rootDir = dir;
        }
    }
}
