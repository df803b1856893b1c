/*
 * Requests a verification code for a phone number, with type passed through as given. The base
 * fields are signed using the phone as the user id.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class GetAuthCodeReq extends HttpBaseReq {
    private String phone;
    private String type;

    public GetAuthCodeReq(Context context, String phone, String type) {
        // Signing uses the phone, so this request does not read the stored registered user, and
        // userId in the JSON equals phone.
        super(context, phone);
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    /**
     * setPhone changes only the body field. userId and token keep the phone that was given to the
     * constructor.
     */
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
