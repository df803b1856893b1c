/*
 * Request body for signing in with a login id. It sends phone, loginId and the user id it holds
 * beside the HttpBaseReq fields, and the phone is also given to the HttpBaseReq constructor that
 * takes an account.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class SignInWithTokenReq extends HttpBaseReq {
  private String loginId;
  private String phone;
  /**
   * This field hides the inherited userId, and the overridden getUserId and setUserId read and
   * write this one. toString therefore sends the constructor's userId argument rather than the
   * base class's value.
   */
  private String userId;

  public SignInWithTokenReq(Context context, String userId, String phone, String loginId) {
    super(context, phone);
    this.userId = userId;
    this.phone = phone;
    this.loginId = loginId;
  }

  public String getLoginId() {
    return this.loginId;
  }

  public String getPhone() {
    return this.phone;
  }

  @Override
  public String getUserId() {
    return this.userId;
  }

  public void setLoginId(String loginId) {
    this.loginId = loginId;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  @Override
  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public String toString() {
    return "{" + "\"phone\":" + "\"" + escape(this.phone) + "\","
        + "\"loginId\":" + "\"" + escape(this.loginId) + "\"," + "\"token\":" + "\""
        + Objects.toString(this.token, "") + "\"," + "\"applicationId\":" + "\"" + Objects.toString(this.applicationId, "") + "\","
        + "\"timestamp\":" + "\"" + Objects.toString(this.timestamp, "") + "\"," + "\"userId\":" + "\""
        + escape(this.userId) + "\"," + "\"packageName\":" + "\"" + Objects.toString(this.packageName, "") + "\"" + "}";
  }
}
