package com.draranex.promote.api;

import q8.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import v6.l_2;

/**
 * The relative path resolves against the Retrofit base URL.
 */
public interface OMCService {
    @POST(value = "omc/c/install/update")
    l_2<String> checkUpdate(@Body RequestBody body);
}
