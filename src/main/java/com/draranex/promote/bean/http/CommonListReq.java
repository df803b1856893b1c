package com.draranex.promote.bean.http;

import android.content.Context;

/**
 * Generic paged list request. page and size go out as bare numbers and are passed through without
 * any range check.
 */
public class CommonListReq extends HttpBaseReq {
    private int page;
    private int size;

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
                + ",\"token\":\"" + escape(this.token) + "\""
                + ",\"applicationId\":\"" + escape(this.applicationId) + "\""
                + ",\"timestamp\":\"" + escape(this.timestamp) + "\""
                + ",\"userId\":\"" + escape(this.userId) + "\""
                + ",\"packageName\":\"" + escape(this.packageName) + "\""
                + "}";
    }
}
