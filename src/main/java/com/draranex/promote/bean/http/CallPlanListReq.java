/*
 * Carries a start and end time for a call-plan list request. toString writes them, plus the
 * inherited token, application id, timestamp, user id and package name, as one JSON object.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class CallPlanListReq extends HttpBaseReq {
    private long startTime;
    private long endTime;

    /**
     * The two times are stored as given, and nothing here checks their order or unit. toString
     * writes them as bare JSON numbers, not quoted strings.
     */
    public CallPlanListReq(Context context, long startTime, long endTime) {
        super(context);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "{"
                + "\"startTime\":" + startTime
                + ",\"endTime\":" + endTime
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
