/*
 * Generic envelope around an API reply: code and msg describe the outcome, and data carries the
 * typed payload. toString builds a new Gson on each call. Gson leaves null fields out of its JSON
 * by default.
 */
package com.draranex.promote.bean.http;

import com.google.gson.Gson;

/**
 * Reply envelope of every API call: {"code":"...","msg":"...","data":...}. toString gives the
 * same JSON text.
 */
public class HttpResp<T> {
    private String code;
    private String msg;
    private T data;

    public HttpResp() {
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
