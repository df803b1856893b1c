/*
 * Plain holder for three text fields of a verification response. The fields are public and also
 * have matching getters and setters.
 */
package com.draranex.promote.bean.http;

public class AlipayVerifyResp {
    public String infoStr;
    public String orderNo;
    public String verifyId;

    public String getInfoStr() {
        return infoStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    @Override
    public String toString() {
        // Debug text in braces, not strict JSON: keys are unquoted and values are mixed with
        // single quotes.
        return "{" + "infoStr:" + infoStr + ", orderNo:'" + orderNo + "', verifyId:'" + verifyId + '}';
    }
}
