package com.draranex.promote.bean.http;

import android.content.Context;

public class GetVideoReq extends HttpBaseReq2 {
    private String classId;
    private int source;

    public GetVideoReq(Context context, String classId) {
        super(context);
        this.classId = classId;
        // Every new request starts with source 1; setSource can change it later.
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

    /**
     * source is quoted, so 1 prints as "source":"1". The token and the other base values come from
     * the parent class.
     */
    @Override
    public String toString() {
        return "{"
                + "\"classId\":\"" + HttpBaseReq.escape(classId) + "\""
                + ",\"source\":\"" + source + "\""
                + ",\"token\":\"" + HttpBaseReq.escape(this.token) + "\""
                + ",\"applicationId\":\"" + HttpBaseReq.escape(this.applicationId) + "\""
                + ",\"timestamp\":\"" + HttpBaseReq.escape(this.timestamp) + "\""
                + ",\"userId\":\"" + HttpBaseReq.escape(this.userId) + "\""
                + ",\"packageName\":\"" + HttpBaseReq.escape(this.packageName) + "\""
                + "}";
    }
}
