/*
 * Filled by Gson from pageBack data; missing keys leave success false and url null.
 */
package app.bean;

/**
 * pageBack: whether the url goes on to the page below, and the url.
 */
public class OrderInfo {
    private boolean success;
    private String url;

    public boolean getSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
