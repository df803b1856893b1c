/*
 * Carries a phone number and ICCID for a phone check, and signs the base fields with the given
 * phone as the user id.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

public class CheckPhoneReq extends HttpBaseReq {
    private String phone;
    private String iccid;

    public CheckPhoneReq(Context context, String phone, String iccid) {
        // Passes phone to the two-argument base constructor, so userId and the token are built
        // from it rather than from a stored user.
        super(context, phone);
        this.phone = phone;
        this.iccid = iccid;
    }

    public String getIccid() {
        return iccid;
    }

    public String getPhone() {
        return phone;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Only phone and iccid are written here; the inherited token, timestamp and other base
        // fields are left out of this JSON.
        return "{"
                + "\"phone\":\"" + escape(phone) + "\""
                + ",\"iccid\":\"" + escape(iccid) + "\""
                + "}";
    }
}
