/*
 * Request body holding a message id and an integer type on top of the fields inherited from
 * HttpBaseReq; toString renders all of them as one JSON object text.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class SmashMessageReq extends HttpBaseReq {
    private String msgId;
    private int type;

    public SmashMessageReq(Context context, String msgId, int type) {
        super(context);
        this.msgId = msgId;
        this.type = type;
    }

    @Override
    public String toString() {
        // Key order is msgId, then type, then the inherited fields. type is written unquoted as a
        // number, and msgId goes through escape. A null inherited field becomes an empty string,
        // so type 3 with no token gives "type":3,"token":"".
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"msgId\":\"");
        sb.append(escape(msgId));
        sb.append("\",\"type\":");
        sb.append(type);
        sb.append(",\"token\":\"");
        sb.append(Objects.toString(token, ""));
        sb.append("\",\"applicationId\":\"");
        sb.append(Objects.toString(applicationId, ""));
        sb.append("\",\"timestamp\":\"");
        sb.append(Objects.toString(timestamp, ""));
        sb.append("\",\"userId\":\"");
        sb.append(Objects.toString(userId, ""));
        sb.append("\",\"packageName\":\"");
        sb.append(Objects.toString(packageName, ""));
        sb.append("\"}");
        return sb.toString();
    }
}
