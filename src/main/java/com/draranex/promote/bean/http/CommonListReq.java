/*
 * Generic paging request that sends a page number and page size, plus the base session fields, as
 * JSON.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class CommonListReq extends HttpBaseReq {
    private int page;
    private int size;

    /**
     * page and size are stored unchecked. Zero or negative values are written as they are, as bare
     * JSON numbers.
     */
    public CommonListReq(Context context, int page, int size) {
        super(context);
        this.page = page;
        this.size = size;
    }

    @Override
    public String toString() {
        return "{"
                + "\"page\":" + page
                + ",\"size\":" + size
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
