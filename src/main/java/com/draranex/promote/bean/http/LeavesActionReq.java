/*
 * Request body for acting on a leave record. It carries the leave id, the new state and a refusal
 * reason on top of the fields set by the HttpBaseReq constructor, and toString writes them all as
 * one JSON object.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

/**
 * 请假审批Action request
 */
public class LeavesActionReq extends HttpBaseReq {
  private String leaveId;

  private int leaveState;
  private String refuseReason;

  public LeavesActionReq(Context context, String leaveId, int leaveState, String refuseReason) {
    super(context);
    this.leaveId = leaveId;
    this.leaveState = leaveState;
    this.refuseReason = refuseReason;
  }

  @Override
  public String toString() {
    // leaveState is written as a bare number, so 2 gives "leaveState":2, while the two strings go
    // through escape.
    return "{\"leaveId\":\"" + escape(leaveId) + "\",\"refuseReason\":\"" + escape(refuseReason) + "\",\"leaveState\":" + leaveState + ",\"token\":\"" + Objects.toString(token,"") + "\","
        + "\"applicationId\":\"" + Objects.toString(applicationId,"") + "\",\"timestamp\":\"" + Objects.toString(timestamp,"") + "\","
        + "\"userId\":\"" + Objects.toString(userId,"") + "\","
        + "\"packageName\":\"" + Objects.toString(packageName,"") + "\"" + "}";
  }
}
