/*
 * Request body that carries an order id and a type. The base class supplies the shared token,
 * application id, timestamp, user id and package name, and toString writes all seven as JSON-like
 * text.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

public class AlipayVerifyReq extends HttpBaseReq {
    private String sysOrderId;
    private String type;

    public AlipayVerifyReq(Context context, String sysOrderId, String type) {
        super(context);
        this.sysOrderId = sysOrderId;
        this.type = type;
    }

    /**
     * Passes packageName to the base constructor, while the other overload leaves that to the
     * one-argument base constructor.
     */
    public AlipayVerifyReq(Context context, String sysOrderId, String type, String packageName) {
        super(context, packageName);
        this.sysOrderId = sysOrderId;
        this.type = type;
    }

    @Override
    public String toString() {
        // The two own fields go through the inherited escape helper; the inherited fields are
        // written with null as an empty string.
        return "{\"sysOrderId\":\"" + escape(sysOrderId) + "\",\"type\":\"" + escape(type) + "\",\"token\":\"" + Objects.toString(token, "") + "\",\"applicationId\":\"" + Objects.toString(applicationId, "") + "\",\"timestamp\":\"" + Objects.toString(timestamp, "") + "\",\"userId\":\"" + Objects.toString(userId, "") + "\",\"packageName\":\"" + Objects.toString(packageName, "") + "\"}";
    }
}
