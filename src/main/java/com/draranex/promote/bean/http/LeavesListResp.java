/*
 * Holds a leave list response: a list of ListBean records, each exposing the leave's times, state,
 * reason, refusal reason and owner through plain getters and setters. No field is initialised.
 * list is null, and every ListBean field holds its type's default (null, 0 or 0L) until a setter
 * writes it.
 */
package com.draranex.promote.bean.http;

import java.util.List;

/**
 * 请假列表 Resp
 */
public class LeavesListResp {

  private List<ListBean> list;

  public List<ListBean> getList() {
    return list;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  /**
   * One leave record. It carries both an int id and a String leaveId; LeavesActionReq takes a
   * String leaveId and an int leaveState, the same types as here.
   */
  public static class ListBean {
    /**
     * createTime, endTime and startTime are longs, while days is kept as a String, so callers must
     * parse days before doing arithmetic with it.
     */
    private long createTime;
    private String days;
    private String deptId;
    private long endTime;
    /**
     * finishFlag, leaveState and type are ints with no named constants here, and an absent value
     * reads as 0.
     */
    private int finishFlag;
    private int id;
    private String leaveId;
    private int leaveState;
    private String reason;
    private String refuseReason;
    private long startTime;
    private String tenantId;
    private int type;
    private String userId;
    private String userName;

    public long getCreateTime() {
      return createTime;
    }

    public String getDays() {
      return days;
    }

    public String getDeptId() {
      return deptId;
    }

    public long getEndTime() {
      return endTime;
    }

    public int getFinishFlag() {
      return finishFlag;
    }

    public int getId() {
      return id;
    }

    public String getLeaveId() {
      return leaveId;
    }

    public int getLeaveState() {
      return leaveState;
    }

    public String getReason() {
      return reason;
    }

    public String getRefuseReason() {
      return refuseReason;
    }

    public long getStartTime() {
      return startTime;
    }

    public String getTenantId() {
      return tenantId;
    }

    public int getType() {
      return type;
    }

    public String getUserId() {
      return userId;
    }

    public String getUserName() {
      return userName;
    }

    public void setCreateTime(long createTime) {
      this.createTime = createTime;
    }

    public void setDays(String days) {
      this.days = days;
    }

    public void setDeptId(String deptId) {
      this.deptId = deptId;
    }

    public void setEndTime(long endTime) {
      this.endTime = endTime;
    }

    public void setFinishFlag(int finishFlag) {
      this.finishFlag = finishFlag;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setLeaveId(String leaveId) {
      this.leaveId = leaveId;
    }

    public void setLeaveState(int leaveState) {
      this.leaveState = leaveState;
    }

    public void setReason(String reason) {
      this.reason = reason;
    }

    public void setRefuseReason(String refuseReason) {
      this.refuseReason = refuseReason;
    }

    public void setStartTime(long startTime) {
      this.startTime = startTime;
    }

    public void setTenantId(String tenantId) {
      this.tenantId = tenantId;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }
  }
}
