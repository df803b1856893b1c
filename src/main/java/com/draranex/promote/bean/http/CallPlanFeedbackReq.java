package com.draranex.promote.bean.http;

import android.content.Context;

/**
 * Request sending feedback text for one plan; both values are fixed at construction.
 */
public class CallPlanFeedbackReq extends HttpBaseReq {
    private String planId;
    private String feedBack;

    public CallPlanFeedbackReq(Context pcontext, String planId, String feedBack) {
        super(pcontext);
        this.planId = planId;
        this.feedBack = feedBack;
    }

    @Override
    public String toString() {
        return "{\"planId\":\"" + escape(planId) + "\",\"feedBack\":\"" + escape(feedBack) + "\",\"token\":\"" + escape(token) + "\",\"applicationId\":\"" + escape(applicationId) + "\",\"timestamp\":\"" + escape(timestamp) + "\",\"userId\":\"" + escape(userId) + "\",\"packageName\":\"" + escape(packageName) + "\"}";
    }
}
