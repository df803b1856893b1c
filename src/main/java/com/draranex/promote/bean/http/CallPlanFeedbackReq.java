/*
 * Request body that sends feedback text for one plan id along with the shared base fields. Its two
 * fields are set only by the constructor and read only by toString.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class CallPlanFeedbackReq extends HttpBaseReq {
    private String planId;
    private String feedBack;

    public CallPlanFeedbackReq(Context context, String planId, String feedBack) {
        super(context);
        this.planId = planId;
        this.feedBack = feedBack;
    }

    @Override
    public String toString() {
        // planId and feedBack go through escape; the inherited fields are written with null as an
        // empty string.
        return "{\"planId\":\"" + escape(planId) + "\",\"feedBack\":\"" + escape(feedBack) + "\",\"token\":\"" + Objects.toString(token, "") + "\",\"applicationId\":\"" + Objects.toString(applicationId, "") + "\",\"timestamp\":\"" + Objects.toString(timestamp, "") + "\",\"userId\":\"" + Objects.toString(userId, "") + "\",\"packageName\":\"" + Objects.toString(packageName, "") + "\"}";
    }
}
