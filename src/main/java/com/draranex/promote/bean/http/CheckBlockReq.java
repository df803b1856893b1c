/*
 * Builds a block-check request for an outgoing call. The caller number is read from the stored
 * registered user, while the callee, dial id, plan id and dial way are passed in. toString
 * serializes them together with the base session fields.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

import app.model.UserInfo;
import app.userstore.UserRepository;

public class CheckBlockReq extends HttpBaseReq {
    private String fromCall;
    private String toCall;
    //拨号id
    private String dialId;
    private String planId;
    private int dialWay;

    public CheckBlockReq(Context context, String dialId, String planId, String toCall,int dialWay) {
        super(context);
        // fromCall is taken from the registered user's phone. When no user is stored it stays
        // null, and toString writes it as an empty string through escape.
        UserInfo userInfo = UserRepository.getOrCreate(context).getRegUser();
        if(userInfo != null) {
            this.fromCall = userInfo.getPhone();
        }
        this.toCall = toCall;
        this.dialId = dialId;
        this.planId = planId;
        this.dialWay = dialWay;
    }

    @Override
    public String toString() {
        // dialWay is an int and is written unquoted, while the four string fields are escaped and
        // quoted.
        return "{"
                + "\"fromCall\":\"" + escape(fromCall) + "\""
                + ",\"toCall\":\"" + escape(toCall) + "\""
                + ",\"dialId\":\"" + escape(dialId) + "\""
                + ",\"planId\":\"" + escape(planId) + "\""
                + ",\"dialWay\":" + dialWay
                + ",\"token\":\"" + Objects.toString(this.token, "") + "\""
                + ",\"applicationId\":\"" + Objects.toString(this.applicationId, "") + "\""
                + ",\"timestamp\":\"" + Objects.toString(this.timestamp, "") + "\""
                + ",\"userId\":\"" + Objects.toString(this.userId, "") + "\""
                + ",\"packageName\":\"" + Objects.toString(this.packageName, "") + "\""
                + "}";
    }
}
