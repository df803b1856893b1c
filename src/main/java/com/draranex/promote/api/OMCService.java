/*
 * Retrofit interface with one POST call to a path relative to the base URL, emitting the response
 * body as a String.
 */
package com.draranex.promote.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface OMCService {
    @POST(value = "omc/c/install/update")
    Observable<String> checkUpdate(@Body RequestBody body);
}
