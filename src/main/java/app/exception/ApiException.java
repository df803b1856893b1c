/*
 * Unchecked, carrying the server code beside the message; getCode returns the code unchanged.
 */
package app.exception;

/**
 * A reply code other than "200" that no presenter handled.
 */
public class ApiException extends RuntimeException {
    private final String code;

    public ApiException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
