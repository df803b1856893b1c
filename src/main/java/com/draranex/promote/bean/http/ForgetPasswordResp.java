/*
 * Empty response type for the password reset; it carries no fields.
 */
package com.draranex.promote.bean.http;

/**
 * 忘记密码
 */
public class ForgetPasswordResp {
    public ForgetPasswordResp() {
    }
}
