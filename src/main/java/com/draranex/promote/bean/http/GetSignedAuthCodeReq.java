/*
 * Requests a verification code for a phone, like GetAuthCodeReq. Here, though, the base fields are
 * signed from the stored registered user rather than from the given phone.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class GetSignedAuthCodeReq extends HttpBaseReq {
    private String phone;
    private String type;

    public GetSignedAuthCodeReq(Context context, String phone, String type) {
        // The one-argument base constructor is used, so userId may differ from phone. When no user
        // is stored, token and userId stay null and appear as empty strings.
        super(context);
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "{"
                + "\"phone\":\"" + escape(phone) + "\""
                + ",\"type\":\"" + escape(type) + "\""
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
