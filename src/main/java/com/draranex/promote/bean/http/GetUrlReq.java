package com.draranex.promote.bean.http;

import android.content.Context;

public class GetUrlReq extends HttpBaseReq {
    private String phoneNumber;

    public GetUrlReq(Context context, String phoneNumber) {
        // phoneNumber is also passed as the userId, so the token is signed with it rather than
        // with the stored user.
        super(context, phoneNumber);
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * phoneNumber comes first, then the base fields, all quoted.
     */
    @Override
    public String toString() {
        return "{"
                + "\"phoneNumber\":\"" + escape(phoneNumber) + "\""
                + ",\"token\":\"" + escape(this.token) + "\""
                + ",\"applicationId\":\"" + escape(this.applicationId) + "\""
                + ",\"timestamp\":\"" + escape(this.timestamp) + "\""
                + ",\"userId\":\"" + escape(this.userId) + "\""
                + ",\"packageName\":\"" + escape(this.packageName) + "\""
                + "}";
    }
}
