/*
 * Checked; the server message is kept as the exception message.
 */
package app.exception;

/**
 * Reply code "2000": this version can no longer be used.
 */
public class VersionUnavailableException extends Exception {
    public VersionUnavailableException(String msg) {
        super(msg);
    }
}
