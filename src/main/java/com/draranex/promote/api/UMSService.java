package com.draranex.promote.api;

import q8.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import v6.l_2;

/**
 * Account endpoints. All paths are relative to the Retrofit base URL. Each call sends a prebuilt
 * body, and each response is typed as String.
 */
public interface UMSService {
    @POST(value = "ums/c/user/sendSms")
    l_2<String> getAuthCode(@Body RequestBody body);

    @POST(value = "ums/convenient/token/get")
    l_2<String> getToken(@Body RequestBody body);

    @POST(value = "ums/c/user/getInfo")
    l_2<String> getUserInfo(@Body RequestBody body);

    @POST(value = "ums/login/mobile")
    l_2<String> login(@Body RequestBody body);

    @POST(value = "ums/login/token/mobile")
    l_2<String> loginWithToken(@Body RequestBody body);

    @POST(value = "ums/c/user/logout")
    l_2<String> logout(@Body RequestBody body);

    @POST(value = "ums/c/user/resetPwd")
    l_2<String> resetPwd(@Body RequestBody body);

    /**
     * Signing and re-signing differ only by path. Both take the same kind of body.
     */
    @POST(value = "ums/user/sign/resign/livingCheck/app")
    l_2<String> resignGetAlipayVerifyParams(@Body RequestBody body);

    @POST(value = "ums/user/sign/livingCheck/app")
    l_2<String> signGetAlipayVerifyParams(@Body RequestBody body);
}
