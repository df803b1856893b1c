/*
 * Asks for messages selected by id, type and num, all sent as JSON strings. The base session
 * fields are taken from the stored registered user.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class GetMessagesReq extends HttpBaseReq {
    private String id;
    private String type;
    private String num;

    /**
     * All three values are strings and are stored unchecked. escape writes a null one as an empty
     * string, and num is quoted even when it holds digits.
     */
    public GetMessagesReq(Context context, String id, String type, String num) {
        super(context);
        this.id = id;
        this.type = type;
        this.num = num;
    }

    @Override
    public String toString() {
        return "{"
                + "\"id\":\"" + escape(id) + "\""
                + ",\"type\":\"" + escape(type) + "\""
                + ",\"num\":\"" + escape(num) + "\""
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
