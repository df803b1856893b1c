/*
 * Filled by Gson from the page's reload data; url is null when absent.
 */
package app.bean;

/**
 * The page asks for this url to be loaded (pageReload).
 */
public class CheckResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
