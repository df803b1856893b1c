/*
 * Request body for changing a password. It carries the current and the new password next to the
 * HttpBaseReq fields, and toString writes both passwords, passed through escape, before those
 * fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class ResetPwdReq extends HttpBaseReq {
  private String newPwd;
  private String srcPwd;

  /**
   * The current password comes first and the new one second. Both are Strings, so swapping them
   * compiles without warning.
   */
  public ResetPwdReq(Context context, String srcPwd, String newPwd) {
    super(context);
    this.srcPwd = srcPwd;
    this.newPwd = newPwd;
  }

  public String getNewPwd() {
    return newPwd;
  }

  public String getSrcPwd() {
    return srcPwd;
  }

  public void setNewPwd(String newPwd) {
    this.newPwd = newPwd;
  }

  public void setSrcPwd(String srcPwd) {
    this.srcPwd = srcPwd;
  }

  @Override
  public String toString() {
    return "{" + "\"srcPwd\":" + "\"" + escape(this.srcPwd) + "\","
        + "\"newPwd\":" + "\"" + escape(this.newPwd) + "\"," + "\"token\":" + "\""
        + Objects.toString(this.token, "") + "\"," + "\"applicationId\":" + "\"" + Objects.toString(this.applicationId, "")
        + "\"," + "\"timestamp\":" + "\"" + Objects.toString(this.timestamp, "")
        + "\"," + "\"userId\":" + "\"" + Objects.toString(this.userId, "") + "\"," + "\"packageName\":"
        + "\"" + Objects.toString(this.packageName, "") + "\"" + "}";
  }
}
