/*
 * Request body that asks for the plans of one date. The date is stored exactly as passed in, set
 * only by the constructor, and written by toString next to the shared base fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class CallPlanInDayReq extends HttpBaseReq {
    private String date;

    public CallPlanInDayReq(Context context, String date) {
        super(context);
        this.date = date;
    }

    @Override
    public String toString() {
        return "{\"date\":\"" + escape(date) + "\",\"token\":\"" + Objects.toString(token, "") + "\",\"applicationId\":\"" + Objects.toString(applicationId, "") + "\",\"timestamp\":\"" + Objects.toString(timestamp, "") + "\",\"userId\":\"" + Objects.toString(userId, "") + "\",\"packageName\":\"" + Objects.toString(packageName, "") + "\"}";
    }
}
