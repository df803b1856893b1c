/*
 * Plain holder for the result of a phone check: login method and outcome, user, company and
 * business ids, tmsi, a secret id and key, and a numeric check result. Every field is public and
 * also reachable through a getter and a setter. toString gives a readable summary in single-quote
 * style rather than JSON.
 */
package com.draranex.promote.bean.http;

public class CheckPhoneResp {
    public String phone;
    public String businessId;
    public String loginMethod;
    /**
     * loginResult is a boxed Boolean, so it can hold null. checkResult, a primitive int, starts at
     * 0 until set.
     */
    public Boolean loginResult;
    public String userId;
    public String companyId;
    public String tmsi;
    public String secretId;
    public String secretKey;
    public int checkResult;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Boolean getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(Boolean loginResult) {
        this.loginResult = loginResult;
    }

    public String getTmsi() {
        return tmsi;
    }

    public void setTmsi(String tmsi) {
        this.tmsi = tmsi;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null field prints as the word null.
        // loginResult is not part of this summary.
        return "{" +
                "checkResult:" + checkResult +
                ", userId:'" + userId + '\'' +
                ", companyId:'" + companyId + '\'' +
                ", tmsi:'" + tmsi + '\'' +
                ", loginMethod:'" + loginMethod + '\'' +
                ", phone:'" + phone + '\'' +
                ", businessId:'" + businessId + '\'' +
                ", secretId:'" + secretId + '\'' +
                ", secretKey:'" + secretKey +
                '}';
    }
}
