package app.bean;

/**
 * pageJump command. title holds the url to open and subtitle its title; data depends on the code.
 */
public class StepResult<T> {
    private final String code;
    private final String title;
    private final String subtitle;
    private final boolean delayed;
    private final String extra;
    private final T data;

    public StepResult(String code, String title, String subtitle, boolean delayed, String extra, T data) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.delayed = delayed;
        this.extra = extra;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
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
