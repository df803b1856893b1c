/*
 * Base for the JSON request bodies. Each constructor stamps the current time, looks up the
 * application id, and fills a user id and a token from RequestInfo.buildSignature. Subclasses
 * append their own fields in toString, and most of them also write these five base fields. The
 * escape helper lets subclasses put arbitrary strings inside JSON quotes. All fields are public
 * and have setters, so a change after construction alters what is sent without re-signing.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import org.json.JSONObject;

import java.util.Objects;

import app.common.RequestInfo;
import app.model.UserInfo;
import app.userstore.UserRepository;

public class HttpBaseReq {
    //	token	string	验证token
    public String token;
    //    applicationId	string	请求的服务编号
    public String applicationId;
    //	timestamp	string	毫秒级时间戳
    public String timestamp;
    //	userId	string	用户id
    public String userId;
    //packageName
    public String packageName;

    /**
     * Reads the stored registered user. If none exists, userId and token stay null, while
     * applicationId, timestamp and packageName are still set.
     */
    public HttpBaseReq(Context context) {
        this.applicationId = UserRepository.getOrCreate(context).getApplicationId();
        UserInfo userInfo = UserRepository.getOrCreate(context).getRegUser();
        // The same millisecond value feeds the signature and the timestamp field, so the token is
        // computed for exactly the timestamp sent, unless setTimestamp later changes it.
        long time = System.currentTimeMillis();
        if (userInfo != null) {
            this.userId = userInfo.getUserId();
            this.token = RequestInfo.buildSignature(context, time, userInfo.getAccount(), this.userId);
        }
        this.timestamp =String.valueOf(time);
        this.packageName = "com.draranex.promote";
    }

    /**
     * Used when the user id is supplied by the caller, as the phone-based requests do. The given
     * id is passed to the signature as both the account and the user id.
     */
    public HttpBaseReq(Context context, String userId) {
        this.applicationId = UserRepository.findInstance().getApplicationId();
        this.userId = userId;
        long time = System.currentTimeMillis();
        this.token = RequestInfo.buildSignature(context, time, userId, this.userId);
        this.timestamp = String.valueOf(time);
        this.packageName = "com.draranex.promote";
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * A value as it stands between the quotes of a JSON string: quotes, backslashes and line
     * breaks escaped, null written as "". Each request writes the values it is given through this.
     */
    public static String escape(String value) {
        // JSONObject.quote adds surrounding quotes, which the substring then drops. For input a"b,
        // quote returns "a\"b" and the result is a\"b; null or empty input gives an empty string.
        String quoted = JSONObject.quote(Objects.toString(value, ""));
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public String toString() {
        // Writes the five base fields as quoted strings, with nulls as empty strings. Subclasses
        // that override toString repeat these fields themselves, and CheckPhoneReq leaves them
        // out.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"token\":\"");
        builder.append(Objects.toString(token, ""));
        builder.append("\",\"applicationId\":\"");
        builder.append(Objects.toString(applicationId, ""));
        builder.append("\",\"timestamp\":\"");
        builder.append(Objects.toString(timestamp, ""));
        builder.append("\",\"userId\":\"");
        builder.append(Objects.toString(userId, ""));
        builder.append("\",\"packageName\":\"");
        builder.append(Objects.toString(packageName, ""));
        builder.append("\"}");
        return builder.toString();
    }
}
