/*
 * Request body for an image upload step with taskId, toLId, type, index, count and lTime, all held
 * as strings, next to the fields inherited from HttpBaseReq. The constructor only calls the base
 * constructor, so every own field is null until its setter runs. toString writes the own fields
 * first and the inherited ones after.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class UploadImagesReq extends HttpBaseReq {
    private String taskId;
    private String toLId;
    private String type;
    /**
     * index and count are strings, so toString quotes them even when they hold digits.
     */
    private String index;
    private String count;
    private String lTime;

    public UploadImagesReq(Context context) {
        super(context);
    }

    public String getCount() {
        return count;
    }

    public String getIndex() {
        return index;
    }

    public String getLTime() {
        return lTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getToLId() {
        return toLId;
    }

    public String getType() {
        return type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLTime(String lTime) {
        this.lTime = lTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setToLId(String toLId) {
        this.toLId = toLId;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public String toString() {
        // Own fields pass through escape, and inherited ones go through Objects.toString with an
        // empty default. For index "2" and count "5", the output holds "index":"2","count":"5".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"taskId\":\"");
        sb.append(escape(this.taskId));
        sb.append("\",\"toLId\":\"");
        sb.append(escape(this.toLId));
        sb.append("\",\"type\":\"");
        sb.append(escape(this.type));
        sb.append("\",\"index\":\"");
        sb.append(escape(this.index));
        sb.append("\",\"count\":\"");
        sb.append(escape(this.count));
        sb.append("\",\"lTime\":\"");
        sb.append(escape(this.lTime));
        sb.append("\",\"token\":\"");
        sb.append(Objects.toString(this.token, ""));
        sb.append("\",\"applicationId\":\"");
        sb.append(Objects.toString(this.applicationId, ""));
        sb.append("\",\"timestamp\":\"");
        sb.append(Objects.toString(this.timestamp, ""));
        sb.append("\",\"userId\":\"");
        sb.append(Objects.toString(this.userId, ""));
        sb.append("\",\"packageName\":\"");
        sb.append(Objects.toString(this.packageName, ""));
        sb.append("\"}");
        return sb.toString();
    }
}
