package com.draranex.promote.bean.http;

import android.content.Context;

/**
 * Request for the plans of one `date`, sent as the given text without any formatting here.
 */
public class CallPlanInDayReq extends HttpBaseReq {
    private String date;

    public CallPlanInDayReq(Context pcontext, String date) {
        super(pcontext);
        this.date = date;
    }

    @Override
    public String toString() {
        return "{\"date\":\"" + escape(date) + "\",\"token\":\"" + escape(token) + "\",\"applicationId\":\"" + escape(applicationId) + "\",\"timestamp\":\"" + escape(timestamp) + "\",\"userId\":\"" + escape(userId) + "\",\"packageName\":\"" + escape(packageName) + "\"}";
    }
}
