package com.draranex.promote.bean.http;

import android.content.Context;

/**
 * Request for call plans between two times; startTime and endTime are written as bare JSON
 * numbers, not quoted.
 */
public class CallPlanListReq extends HttpBaseReq {
    private long startTime;
    private long endTime;

    public CallPlanListReq(Context context, long startTime, long endTime) {
        super(context);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Null base fields print as empty strings, so with no user the output has "token":"" instead
     * of dropping the key.
     */
    @Override
    public String toString() {
        return "{"
                + "\"startTime\":" + startTime
                + ",\"endTime\":" + endTime
                + ",\"token\":\"" + escape(this.token) + "\""
                + ",\"applicationId\":\"" + escape(this.applicationId) + "\""
                + ",\"timestamp\":\"" + escape(this.timestamp) + "\""
                + ",\"userId\":\"" + escape(this.userId) + "\""
                + ",\"packageName\":\"" + escape(this.packageName) + "\""
                + "}";
    }
}
