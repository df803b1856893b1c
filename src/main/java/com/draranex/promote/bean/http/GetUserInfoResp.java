/*
 * Plain holder for user info: dial way, login platform and user name, all kept as strings with
 * public fields and accessors. dialWay is a String here, while CheckBlockReq takes dialWay as an
 * int, so passing it on needs a conversion.
 */
package com.draranex.promote.bean.http;

public class GetUserInfoResp {
    public String dialWay;
    public String loginPlatform;
    public String userName;

    public String getDialWay() {
        return dialWay;
    }

    public String getLoginPlatform() {
        return loginPlatform;
    }

    public String getUserName() {
        return userName;
    }

    public void setDialWay(String dialWay) {
        this.dialWay = dialWay;
    }

    public void setLoginPlatform(String loginPlatform) {
        this.loginPlatform = loginPlatform;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
