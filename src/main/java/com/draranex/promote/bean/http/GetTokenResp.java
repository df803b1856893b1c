/*
 * Read-only holder of the three ids. With no setters or constructor, each getter returns null
 * until a deserializer fills the field.
 */
package com.draranex.promote.bean.http;

/**
 * Data of ums/convenient/token/get: the ids a token sign-in needs.
 */
public final class GetTokenResp {
    private String userId;
    private String phone;
    private String loginId;

    public final String getUserId() {
        return this.userId;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getLoginId() {
        return this.loginId;
    }
}
