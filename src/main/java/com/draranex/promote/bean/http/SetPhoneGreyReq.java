package com.draranex.promote.bean.http;

import android.content.Context;

public class SetPhoneGreyReq extends HttpBaseReq {
  private String phone;
  private String remark;
  private int state;

  /**
   * phone and remark are quoted, with null becoming "". state is sent as a bare number.
   */
  public SetPhoneGreyReq(Context context, String phone, String remark, int state) {
    super(context);
    this.phone = phone;
    this.remark = remark;
    this.state = state;
  }

  @Override
  public String toString() {
    // The base fields come first, then phone, remark and state.
    return "{\"token\":\"" + escape(token) + "\",\"applicationId\":\"" + escape(applicationId)
        + "\",\"timestamp\":\"" + escape(timestamp) + "\"," + "\"userId\":\"" + escape(userId) + "\",\"packageName\":"
        + "\"" + escape(packageName) + "\",\"phone\":\"" + escape(phone) + "\",\"remark\":\"" + escape(remark)
        + "\",\"state\":" + state + "}";
  }
}
