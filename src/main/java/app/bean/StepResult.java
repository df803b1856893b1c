/*
 * Immutable holder for one pageJump command; every field is set in the constructor and never
 * changed.
 */
package app.bean;

/**
 * pageJump command: the url to open and its title; data depends on the code.
 */
public class StepResult<T> {
    private final String code;
    private final String url;
    private final String title;
    private final boolean delayed;
    private final String extra;
    /**
     * Its type depends on the code: in PayWebBridge it is a StepDataParser for "805", otherwise
     * the raw JSON object or null.
     */
    private final T data;

    public StepResult(String code, String url, String title, boolean delayed, String extra, T data) {
        this.code = code;
        this.url = url;
        this.title = title;
        this.delayed = delayed;
        this.extra = extra;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean getDelayed() {
        return delayed;
    }

    public String getExtra() {
        return extra;
    }

    public T getData() {
        return data;
    }
}
