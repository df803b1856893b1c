/*
 * Request body for reporting one call log entry with fromCall, toCall, checkId, dialId, start and
 * end times, duration, state, remark, planId and dialWay, next to the fields inherited from
 * HttpBaseReq. The constructor pre-fills only fromCall, and every other field is set through its
 * setter before toString serializes the whole object as JSON text. Numeric fields keep the Java
 * default 0 when never set, so they are written as 0 rather than left out.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

import app.model.UserInfo;
import app.userstore.UserRepository;

/**
 * <pre>
 *     desc   : 上报呼叫日志
 * </pre>
 */
public class UploadCallLogReq extends HttpBaseReq {
    private String fromCall;            // 构造时从注册用户读取
    private String toCall;
    private String checkId;
    private String dialId;
    /**
     * startTime, endTime and durationSecond are independent of each other: nothing here derives
     * the duration from the two times, so callers must set each one.
     */
    private long startTime;
    private long endTime;
    private int durationSecond;         // 通话时长，单位秒
    private int state;
    private String remark;              // 呼叫的说明
    private String planId;
    private int dialWay;

    public UploadCallLogReq(Context context) {
        // Looks up the registered user through UserRepository. When getRegUser returns null,
        // fromCall stays null until setFromCall is called.
        super(context);
        UserInfo user = UserRepository.getOrCreate(context).getRegUser();
        if (user != null) {
            this.fromCall = user.getPhone();
        }
    }

    public String getCheckId() {
        return checkId;
    }

    public String getDialId() {
        return dialId;
    }

    public int getDialWay() {
        return dialWay;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFromCall() {
        return fromCall;
    }

    public String getPlanId() {
        return planId;
    }

    public String getRemark() {
        return remark;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getToCall() {
        return toCall;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public void setDialWay(int dialWay) {
        this.dialWay = dialWay;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Replaces the phone the constructor copied from the registered user.
     */
    public void setFromCall(String fromCall) {
        this.fromCall = fromCall;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToCall(String toCall) {
        this.toCall = toCall;
    }


    @Override
    public String toString() {
        // Inherited fields come first, then the call fields. String fields go through escape and
        // are quoted, while startTime, endTime, durationSecond, state and dialWay are bare
        // numbers. For example, startTime 1000, endTime 61000 and durationSecond 60 give
        // "startTime":1000,"endTime":61000,"durationSecond":60.
        StringBuilder builder = new StringBuilder("{");
        builder.append("\"token\":\"");
        builder.append(Objects.toString(token, ""));
        builder.append("\",\"applicationId\":\"");
        builder.append(Objects.toString(applicationId, ""));
        builder.append("\",\"timestamp\":\"");
        builder.append(Objects.toString(timestamp, ""));
        builder.append("\",\"userId\":\"");
        builder.append(Objects.toString(userId, ""));
        builder.append("\",\"packageName\":\"");
        builder.append(Objects.toString(packageName, ""));
        builder.append("\",\"fromCall\":\"");
        builder.append(escape(fromCall));
        builder.append("\",\"toCall\":\"");
        builder.append(escape(toCall));
        builder.append("\",\"checkId\":\"");
        builder.append(escape(checkId));
        builder.append("\",\"dialId\":\"");
        builder.append(escape(dialId));
        builder.append("\",\"startTime\":");
        builder.append(startTime);
        builder.append(",\"endTime\":");
        builder.append(endTime);
        builder.append(",\"durationSecond\":");
        builder.append(durationSecond);
        builder.append(",\"state\":");
        builder.append(state);
        builder.append(",\"remark\":\"");
        builder.append(escape(remark));
        builder.append("\",\"planId\":\"");
        builder.append(escape(planId));
        builder.append("\",\"dialWay\":");
        builder.append(dialWay);
        builder.append('}');
        return builder.toString();
    }
}
