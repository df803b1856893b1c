/*
 * Builds the common signed fields of a request body (application id, user id, signature token,
 * timestamp and package name) and renders them as one JSON object string through toString. One
 * constructor takes the app id and the current user from the repository tied to a context. The
 * other signs with an account the caller supplies. Each constructor reads the clock once and uses
 * that value for both the signature and the timestamp field, so the two cannot drift apart.
 * ReportVideoEventReq extends it and writes its own toString.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

import app.common.RequestInfo;
import app.model.UserInfo;
import app.userstore.UserRepository;

public class HttpBaseReq2 {
  public String applicationId;
  public String packageName;
  public String timestamp;
  public String token;
  public String userId;

  public HttpBaseReq2(Context context) {
    applicationId = UserRepository.getOrCreate(context).getAppId();
    UserInfo user = UserRepository.getOrCreate(context).getTrainUser();
    long currentTimeMillis = System.currentTimeMillis();
    // With no current user, userId and token stay null, and toString writes them as empty strings.
    if (user != null) {
      userId = user.getUserId();
      token = RequestInfo.buildSignature(context, currentTimeMillis, user.getSecret(),
          user.getUserId());
    }
    timestamp = String.valueOf(currentTimeMillis);
    packageName = "com.draranex.promote";
  }

  public HttpBaseReq2(Context context, String account) {
    // Reads the app id from findInstance without the context, unlike the first constructor. The
    // account fills both the secret and the user id arguments of the signature.
    applicationId = UserRepository.findInstance().getAppId();
    userId = account;
    long currentTimeMillis = System.currentTimeMillis();
    token = RequestInfo.buildSignature(context, currentTimeMillis, account, account);
    timestamp = String.valueOf(currentTimeMillis);
    packageName = "com.draranex.promote";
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

  @Override
  public String toString() {
    return "{" + "\"token\":" + "\"" + Objects.toString(this.token, "") + "\","
        + "\"applicationId\":" + "\"" + Objects.toString(this.applicationId,"") + "\"," + "\"timestamp\":"
        + "\"" + Objects.toString(this.timestamp,"") + "\"," + "\"userId\":" + "\"" + Objects.toString(
        this.userId,"") + "\"," + "\"packageName\":" + "\"" + Objects.toString(this.packageName,"") + "\"" + "}";
  }
}
