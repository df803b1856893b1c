/*
 * Holds a sign-in reply as five Strings: phone, tmsi, user id, user name and an approval status,
 * each null until its setter runs.
 */
package com.draranex.promote.bean.http;

/**
 * The class and its accessors are final, so no subclass can change them. SignInWithTokenResp has
 * the same tmsi, userId and vstApprovalStatus fields but uses name and userPhone for the other
 * two.
 */
public final class SignInResp{
    private String phone;
    private String tmsi;
    private String userId;
    private String userName;
    private String vstApprovalStatus;

    public final String getPhone() {
        return this.phone;
    }

    public final String getTmsi() {
        return this.tmsi;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getVstApprovalStatus() {
        return this.vstApprovalStatus;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setTmsi(String tmsi) {
        this.tmsi = tmsi;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setVstApprovalStatus(String vstApprovalStatus) {
        this.vstApprovalStatus = vstApprovalStatus;
    }
}
