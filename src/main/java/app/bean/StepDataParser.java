/*
 * Copies three strings out of the data object once. optString turns a missing key into an empty
 * string, never null.
 */
package app.bean;

import org.json.JSONObject;

/**
 * Data of pageJump code "805": an app link with a web fallback.
 */
public class StepDataParser {
    private final String packageName;
    private final String appUrl;
    private final String webUrl;

    /**
     * The object is read only here and is not kept.
     */
    public StepDataParser(JSONObject data) {
        this.packageName = data.optString("packageName");
        this.appUrl = data.optString("appUrl");
        this.webUrl = data.optString("webUrl");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
