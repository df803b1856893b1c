/*
 * Retrofit interface whose three POST calls each emit the raw response body as a String through an
 * RxJava Observable. The two video calls go to fixed absolute URLs, while the upload call takes
 * its full URL at call time along with two authorization header values.
 */
package com.draranex.promote.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface EASService {
    @POST(value = "https://service.example/eas/video/play/classPlay")
    Observable<String> getVideo(@Body RequestBody body);

    @POST(value = "https://service.example/eas/video/play/event")
    Observable<String> reportVideoEvent(@Body RequestBody body);

    @POST
    Observable<String> uploadImage(@Url String url, @Body RequestBody body, @Header("ProxyAuthorization") String proxyAuthorization, @Header("Authorization") String authorization);
}
