/*
 * Requests a video by class id, with source preset to 1. toString writes classId and source
 * together with the inherited token, applicationId, timestamp, userId and packageName, each as a
 * JSON string.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class GetVideoReq extends HttpBaseReq2 {
    private String classId;
    private int source;

    public GetVideoReq(Context context, String classId) {
        super(context);
        this.classId = classId;
        // source starts at 1 on every new request; setSource can change it before toString is
        // called.
        this.source = 1;
    }

    public String getClassId() {
        return classId;
    }

    public int getSource() {
        return source;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // source is an int but is written inside quotes, e.g. "source":"1". A null classId becomes
        // an empty string.
        return "{"
                + "\"classId\":\"" + Objects.toString(classId, "") + "\""
                + ",\"source\":\"" + source + "\""
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
