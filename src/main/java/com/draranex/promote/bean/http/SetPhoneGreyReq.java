/*
 * Request body that sets the state of one phone number with a remark. toString writes the
 * HttpBaseReq fields, then phone and remark through escape, then state as a bare number.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class SetPhoneGreyReq extends HttpBaseReq {
  private String phone;
  private String remark;
  private int state;

  /**
   * state is stored as given, with no range check.
   */
  public SetPhoneGreyReq(Context context, String phone, String remark, int state) {
    super(context);
    this.phone = phone;
    this.remark = remark;
    this.state = state;
  }

  @Override
  public String toString() {
    return "{\"token\":\"" + Objects.toString(token,"") + "\",\"applicationId\":\"" + Objects.toString(applicationId,"")
        + "\",\"timestamp\":\"" + Objects.toString(timestamp,"") + "\"," + "\"userId\":\"" + Objects.toString(userId,"") + "\",\"packageName\":"
        + "\"" + Objects.toString(packageName,"") + "\",\"phone\":\"" + escape(phone) + "\",\"remark\":\"" + escape(remark)
        + "\",\"state\":" + state + "}";
  }
}
