/*
 * Request body that carries an auth code and an operation code, with a getter and setter for each,
 * on top of the shared fields from the base request. toString writes all of them as JSON-like
 * text.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class AuthPcLoginReq extends HttpBaseReq {
    private String authCode;
    private String opCode;

    public AuthPcLoginReq(Context context, String authCode, String opCode) {
        super(context);
        this.authCode = authCode;
        this.opCode = opCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    @Override
    public String toString() {
        // The two own fields go through the inherited escape helper; the inherited fields are
        // written with null as an empty string, and the key order is fixed.
        return "{\"authCode\":\"" + escape(authCode) + "\",\"opCode\":\"" + escape(opCode) + "\",\"token\":\"" + Objects.toString(token, "") + "\",\"applicationId\":\"" + Objects.toString(applicationId, "") + "\",\"timestamp\":\"" + Objects.toString(timestamp, "") + "\",\"userId\":\"" + Objects.toString(userId, "") + "\",\"packageName\":\"" + Objects.toString(packageName, "") + "\"}";
    }
}
