/*
 * Unchecked; the message is passed to the superclass unchanged.
 */
package app.exception;

/**
 * A "200" reply without data.
 */
public class EmptyDataException extends RuntimeException {
    public EmptyDataException(String msg) {
        super(msg);
    }
}
