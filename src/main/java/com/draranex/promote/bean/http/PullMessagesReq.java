/*
 * Request body for fetching messages. id and type are kept as Strings, and toString writes them,
 * passed through escape, ahead of the HttpBaseReq fields in one JSON object.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

/**
 * 获取消息列表 Req
 */
public class PullMessagesReq extends HttpBaseReq {
  private String id;
  private String type;

  public PullMessagesReq(Context context, String id, String type) {
    super(context);
    this.id = id;
    this.type = type;
  }

  @Override
  public String toString() {
    // Both id and type are written quoted, even when type holds digits.
    return "{\"id\":\"" + escape(id) +
        "\",\"type\":\""
        + escape(type) + "\"" + ",\"token\":\"" + Objects.toString(token,"") + "\","
        + "\"applicationId\":\"" + Objects.toString(applicationId,"") + "\",\"timestamp\":\"" + Objects.toString(timestamp,"") + "\","
        + "\"userId\":\"" + Objects.toString(userId,"") + "\","
        + "\"packageName\":\"" + Objects.toString(packageName,"") + "\"}";
  }
}
