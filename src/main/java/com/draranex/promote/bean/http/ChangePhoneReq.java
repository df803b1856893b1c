/*
 * Holds the new phone number, verification code and password for a phone-change request. The base
 * constructor fills in the signed session fields from the stored registered user. toString renders
 * the three values, followed by the five base fields, as one flat JSON object.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class ChangePhoneReq extends HttpBaseReq {
    private String newPhone;
    private String code;
    private String pwd;

    /**
     * Uses the one-argument base constructor, so the token and user id come from the stored
     * registered user and not from newPhone. If no user is stored, both stay null and are written
     * as empty strings.
     */
    public ChangePhoneReq(Context context, String newPhone, String code, String pwd) {
        super(context);
        this.newPhone = newPhone;
        this.code = code;
        this.pwd = pwd;
    }

    public String getCode() {
        return code;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public String toString() {
        // The three request values pass through escape, so quotes, backslashes or line breaks in
        // them keep the JSON valid. The base fields are appended as stored.
        return "{"
                + "\"newPhone\":\"" + escape(newPhone) + "\""
                + ",\"code\":\"" + escape(code) + "\""
                + ",\"pwd\":\"" + escape(pwd) + "\""
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
