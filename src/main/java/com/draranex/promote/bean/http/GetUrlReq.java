/*
 * Requests a URL for a phone number. The number is both the body field and the user id used to
 * sign the base fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class GetUrlReq extends HttpBaseReq {
    private String phoneNumber;

    public GetUrlReq(Context context, String phoneNumber) {
        // Passing phoneNumber to the base constructor makes it the userId and the signature input,
        // so the same number appears as phoneNumber and userId in the JSON.
        super(context, phoneNumber);
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "{"
                + "\"phoneNumber\":\"" + escape(phoneNumber) + "\""
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
