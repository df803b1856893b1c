/*
 * Request body reporting a video playback event. It extends HttpBaseReq2, so the app id, current
 * user, token and timestamp come from that constructor's repository lookup.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class ReportVideoEventReq extends HttpBaseReq2 {
    private String playUid;
    private int type;
    private int playPoint;

    /**
     * eventType is stored as type and eventPoint as playPoint, the keys used in the JSON.
     */
    public ReportVideoEventReq(Context context,String playUid, int eventType, int eventPoint) {
        super(context);
        this.playUid = playUid;
        this.type = eventType;
        this.playPoint = eventPoint;
    }

    @Override
    public String toString() {
        // Objects.toString on the int fields gives their digits, written quoted, so playPoint 30
        // becomes "playPoint":"30".
        return "{\"playUid\":\"" + Objects.toString(this.playUid, "") + "\",\"type\":\"" + Objects.toString(this.type, "") + "\",\"playPoint\":\"" + Objects.toString(this.playPoint, "") + "\",\"token\":\"" + Objects.toString(this.token, "") + "\",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\",\"userId\":\"" + Objects.toString(this.userId, "") + "\",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\"}";
    }
}
