/*
 * Carries one long field, tmsi, which is 0 until set.
 */
package com.draranex.promote.bean.http;

public class VerifyCodeResp {

    private long tmsi;

    public long getTmsi() {
        return tmsi;
    }

    public void setTmsi(long tmsi) {
        this.tmsi = tmsi;
    }
}
