/*
 * Asks for an update check by sending the app's build version code and a fixed osType of "2",
 * along with the base session fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import com.draranex.promote.BuildConfig;

import java.util.Objects;

public class CheckUpdateReq extends HttpBaseReq {
    /**
     * The version is the build-time VERSION_CODE turned into a string, so it changes only with a
     * new build.
     */
    private String version = String.valueOf(BuildConfig.VERSION_CODE);
    private String osType = "2";

    public CheckUpdateReq(Context context) {
        super(context);
    }

    /**
     * This overload signs the base fields with the given phone as user id instead of reading the
     * stored registered user.
     */
    public CheckUpdateReq(Context context, String phone) {
        super(context, phone);
    }

    @Override
    public String toString() {
        return "{"
                + "\"version\":\"" + escape(version) + "\""
                + ",\"osType\":\"" + escape(osType) + "\""
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
