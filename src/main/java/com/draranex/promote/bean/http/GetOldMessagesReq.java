/*
 * Requests older messages: it sends the id of the last message already held, a type and a page
 * size, and adds the base session fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class GetOldMessagesReq extends HttpBaseReq {
    private String lastMsgId;
    private String type;
    private String size;

    /**
     * All three values are stored as given. toString runs lastMsgId and type through escape, but
     * appends size directly without quotes.
     */
    public GetOldMessagesReq(Context context, String lastMsgId, String type, String size) {
        super(context);
        this.lastMsgId = lastMsgId;
        this.type = type;
        this.size = size;
    }

    @Override
    public String toString() {
        return "{"
                + "\"lastMsgId\":\"" + escape(lastMsgId) + "\""
                + ",\"type\":\"" + escape(type) + "\""
                + ",\"size\":" + size
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
