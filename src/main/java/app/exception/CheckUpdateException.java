/*
 * Checked and message-free; it marks an outcome, so callers must catch or declare it.
 */
package app.exception;

/**
 * The update check found no package: the app is the latest version.
 */
public class CheckUpdateException extends Exception {
    public CheckUpdateException() {
        super();
    }
}
