/*
 * Retrofit interface for user-account calls: SMS codes, tokens, login and logout, password reset,
 * user info and living-check parameters. Each call posts a caller-built RequestBody to a path
 * relative to the Retrofit base URL and emits the unparsed response String through an RxJava
 * Observable.
 */
package com.draranex.promote.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface UMSService {
    @POST(value = "ums/c/user/sendSms")
    Observable<String> getAuthCode(@Body RequestBody body);

    @POST(value = "ums/convenient/token/get")
    Observable<String> getToken(@Body RequestBody body);

    @POST(value = "ums/c/user/getInfo")
    Observable<String> getUserInfo(@Body RequestBody body);

    @POST(value = "ums/login/mobile")
    Observable<String> login(@Body RequestBody body);

    @POST(value = "ums/login/token/mobile")
    Observable<String> loginWithToken(@Body RequestBody body);

    @POST(value = "ums/c/user/logout")
    Observable<String> logout(@Body RequestBody body);

    @POST(value = "ums/c/user/resetPwd")
    Observable<String> resetPwd(@Body RequestBody body);

    /**
     * Same shape as the next call; only the path differs, with an added "resign" segment.
     */
    @POST(value = "ums/user/sign/resign/livingCheck/app")
    Observable<String> resignGetAlipayVerifyParams(@Body RequestBody body);

    @POST(value = "ums/user/sign/livingCheck/app")
    Observable<String> signGetAlipayVerifyParams(@Body RequestBody body);
}
