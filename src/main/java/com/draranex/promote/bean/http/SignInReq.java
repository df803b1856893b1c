/*
 * Request body for signing in with a phone number and password, or with an access token and code.
 * The phone number is also handed to the HttpBaseReq constructor that takes an account. toString
 * writes the sign-in fields first, each through escape and with phoneNumber under the key phone,
 * then the HttpBaseReq fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class SignInReq extends HttpBaseReq {
  private String accessCode;
  private String accessToken;
  private String password;
  private String phoneNumber;
  private String type;

  public SignInReq(Context context, String password, String phoneNumber, String accessToken,
      String accessCode, Boolean rememberPwd) {
    super(context, phoneNumber);
    this.type = "1";
    this.accessToken = "";
    this.accessCode = "";
    this.password = password;
    this.phoneNumber = phoneNumber;
    // rememberPwd is unboxed, so a null Boolean throws NullPointerException. true gives type "1"
    // and false gives "2", replacing the default set above.
    this.type = !rememberPwd.booleanValue() ? "2" : "1";
    // accessToken and accessCode are stored as passed, so a null argument replaces the
    // empty-string defaults set above.
    this.accessToken = accessToken;
    this.accessCode = accessCode;
  }

  public String getAccessCode() {
    return this.accessCode;
  }

  public String getAccessToken() {
    return this.accessToken;
  }

  public String getPassword() {
    return this.password;
  }

  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  public String getType() {
    return this.type;
  }

  public void setAccessCode(String accessCode) {
    this.accessCode = accessCode;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * setType takes any String, bypassing the "1"/"2" mapping done in the constructor.
   */
  public void setType(String type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "{" + "\"accessToken\":" + "\"" + escape(this.accessToken) + "\","
        + "\"accessCode\":" + "\"" + escape(this.accessCode) + "\"," + "\"password\":"
        + "\"" + escape(this.password) + "\"," + "\"type\":" + "\"" + escape(this.type) + "\","
        + "\"phone\":" + "\"" + escape(this.phoneNumber) + "\"," + "\"token\":" + "\""
        + Objects.toString(this.token, "") + "\"," + "\"applicationId\":" + "\"" + Objects.toString(this.applicationId, "") + "\","
        + "\"timestamp\":" + "\"" + Objects.toString(this.timestamp, "") + "\"," + "\"userId\":" + "\""
        + Objects.toString(this.userId, "") + "\"," + "\"packageName\":" + "\"" + Objects.toString(this.packageName, "") + "\"" + "}";
  }
}
