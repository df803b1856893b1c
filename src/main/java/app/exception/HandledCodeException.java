/*
 * Unchecked marker with no message, only a type to test for.
 */
package app.exception;

/**
 * The reply code was already dealt with by the current presenter.
 */
public class HandledCodeException extends RuntimeException {
    public HandledCodeException() {
        super();
    }
}
