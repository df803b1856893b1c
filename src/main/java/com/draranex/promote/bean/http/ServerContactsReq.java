/*
 * Request body for fetching contacts from the server, carrying a modifyTime long beside the
 * HttpBaseReq fields. ServerContactsResp carries a modifyTime long of its own.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

/**
 * 服务器联系人请求
 */
public class ServerContactsReq extends HttpBaseReq {
  private long modifyTime;

  /**
   * requestTime is stored as modifyTime and written as a bare number after packageName, so 0 gives
   * "modifyTime":0.
   */
  public ServerContactsReq(Context context, long requestTime) {
    super(context);
    this.modifyTime = requestTime;
  }

  public long getModifyTime() {
    return modifyTime;
  }

  public void setModifyTime(long modifyTime) {
    this.modifyTime = modifyTime;
  }

  @Override
  public String toString() {
    return "{" + "\"token\":" + "\""
        + Objects.toString(this.token, "") + "\","
        + "\"applicationId\":" + "\"" + Objects.toString(this.applicationId, "")
        + "\"," + "\"timestamp\":" + "\"" + Objects.toString(this.timestamp, "")
        + "\"," + "\"userId\":" + "\"" + Objects.toString(this.userId, "") + "\"," + "\"packageName\":"
        + "\"" + Objects.toString(this.packageName, "") + "\"" + "," + "\"modifyTime\":"
        + this.modifyTime + "}";
  }
}
