package com.draranex.promote.api;

import q8.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import v6.l_2;

/**
 * The first two calls use absolute URLs, so they ignore the Retrofit base URL. uploadImage takes
 * its full URL per call, with both auth headers.
 */
public interface EASService {
    @POST(value = "https://service.example/eas/video/play/classPlay")
    l_2<String> getVideo(@Body RequestBody body);

    @POST(value = "https://service.example/eas/video/play/event")
    l_2<String> reportVideoEvent(@Body RequestBody body);

    @POST
    l_2<String> uploadImage(@Url String url, @Body RequestBody body, @Header("ProxyAuthorization") String proxyAuthorization, @Header("Authorization") String authorization);
}
