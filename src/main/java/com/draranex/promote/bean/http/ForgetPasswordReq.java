/*
 * Carries a phone, verification code and new password for a password reset. The base fields are
 * signed with the given phone as the user id. toString writes the three values escaped, followed
 * by the base fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class ForgetPasswordReq extends HttpBaseReq {
    private String phone;
    private String code;
    private String newPwd;

    public ForgetPasswordReq(Context context, String phone, String code, String newPwd) {
        // The two-argument base constructor uses phone as both the account and the user id passed
        // to the signature, so no stored user is read.
        super(context, phone);
        this.phone = phone;
        this.code = code;
        this.newPwd = newPwd;
    }

    public String getCode() {
        return code;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    /**
     * Changing phone here does not update the inherited userId or token, which were fixed in the
     * constructor from the original phone.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "{"
                + "\"phone\":\"" + escape(phone) + "\""
                + ",\"code\":\"" + escape(code) + "\""
                + ",\"newPwd\":\"" + escape(newPwd) + "\""
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
