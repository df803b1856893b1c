package com.draranex.promote.bean.http;

import android.content.Context;

public class ResetPwdReq extends HttpBaseReq {
  private String newPwd;
  private String srcPwd;

  /**
   * srcPwd comes before newPwd. Both are Strings, so passing them in the other order compiles and
   * sends the passwords swapped.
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
    // The password fields are written first, then the base fields. Null values become "".
    return "{" + "\"srcPwd\":" + "\"" + escape(this.srcPwd) + "\","
        + "\"newPwd\":" + "\"" + escape(this.newPwd) + "\"," + "\"token\":" + "\""
        + escape(this.token) + "\"," + "\"applicationId\":" + "\"" + escape(this.applicationId)
        + "\"," + "\"timestamp\":" + "\"" + escape(this.timestamp)
        + "\"," + "\"userId\":" + "\"" + escape(this.userId) + "\"," + "\"packageName\":"
        + "\"" + escape(this.packageName) + "\"" + "}";
  }
}
