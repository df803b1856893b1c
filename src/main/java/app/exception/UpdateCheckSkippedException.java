/*
 * Checked marker without a message; callers can tell a skip from a real failure by its type.
 */
package app.exception;

/**
 * The update check was not due and not forced, so no request was sent.
 */
public class UpdateCheckSkippedException extends Exception {
    public UpdateCheckSkippedException() {
        super();
    }
}
