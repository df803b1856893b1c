/*
 * Holds a sign-in reply as five Strings with final accessors: name, tmsi, user id, user phone and
 * an approval status, each null until its setter runs.
 */
package com.draranex.promote.bean.http;

public final class SignInWithTokenResp{
    private String name;
    private String tmsi;
    private String userId;
    /**
     * userPhone and name differ from the phone and userName fields in SignInResp, so code reading
     * either reply must use the matching getter.
     */
    private String userPhone;
    private String vstApprovalStatus;

    public final String getName() {
        return this.name;
    }

    public final String getTmsi() {
        return this.tmsi;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getUserPhone() {
        return this.userPhone;
    }

    public final String getVstApprovalStatus() {
        return this.vstApprovalStatus;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTmsi(String tmsi) {
        this.tmsi = tmsi;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public final void setVstApprovalStatus(String vstApprovalStatus) {
        this.vstApprovalStatus = vstApprovalStatus;
    }
}
