/*
 * Request body for submitting an operation, carrying dialId, planId, dialWay and flag alongside
 * the fields inherited from HttpBaseReq. The constructor fills all four, and the setters let a
 * caller change them afterwards. toString reads the current values each time, so whatever was set
 * before it is called is what gets written as JSON text.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class SubmitOperateReq extends HttpBaseReq {
    private String dialId;
    private String planId;
    private int dialWay;
    private int flag;

    public SubmitOperateReq(Context context, String dialId, String planId, int dialWay, int flag) {
        super(context);
        this.dialId = dialId;
        this.planId = planId;
        this.dialWay = dialWay;
        this.flag = flag;
    }

    public String getDialId() {
        return dialId;
    }

    public int getDialWay() {
        return dialWay;
    }

    public int getFlag() {
        return flag;
    }

    public String getPlanId() {
        return planId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public void setDialWay(int dialWay) {
        this.dialWay = dialWay;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public String toString() {
        // Inherited fields come first here, with a null one written as an empty string. Then
        // dialId and planId go through escape and are quoted, and dialWay and flag follow as bare
        // numbers. For dialWay 1 and flag 0 the text ends ,"dialWay":1,"flag":0}.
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
        builder.append("\",\"dialId\":\"");
        builder.append(escape(dialId));
        builder.append("\",\"planId\":\"");
        builder.append(escape(planId));
        builder.append("\",\"dialWay\":");
        builder.append(dialWay);
        builder.append(",\"flag\":");
        builder.append(flag);
        builder.append('}');
        return builder.toString();
    }
}
