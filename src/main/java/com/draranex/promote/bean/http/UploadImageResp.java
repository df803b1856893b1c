/*
 * Response model for an uploaded image, holding three image fields (imgNo, imgId, imgUrl) and
 * seven idcard fields, all strings, each with a final getter and setter. It does not extend
 * HttpBaseReq, so it carries no token or other inherited request fields. toString renders the ten
 * fields in declaration order as JSON object text, with every value quoted.
 */
package com.draranex.promote.bean.http;

import java.util.Objects;

public final class UploadImageResp {
    private String imgNo;
    private String imgId;
    private String imgUrl;
    /**
     * The idcard fields stay null unless set, and toString prints a null one as an empty string.
     */
    private String idcardName;
    private String idcardAddress;
    private String idcardNum;
    private String idcardSex;
    private String idcardNation;
    private String idcardPolice;
    private String idcardPeriod;

    /**
     * The getters and setters are final, and so is the class, so none of them can be overridden.
     */
    public final String getIdcardAddress() {
        return this.idcardAddress;
    }

    public final String getIdcardName() {
        return this.idcardName;
    }

    public final String getIdcardNation() {
        return this.idcardNation;
    }

    public final String getIdcardNum() {
        return this.idcardNum;
    }

    public final String getIdcardPeriod() {
        return this.idcardPeriod;
    }

    public final String getIdcardPolice() {
        return this.idcardPolice;
    }

    public final String getIdcardSex() {
        return this.idcardSex;
    }

    public final String getImgId() {
        return this.imgId;
    }

    public final String getImgNo() {
        return this.imgNo;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final void setIdcardAddress(String idcardAddress) {
        this.idcardAddress = idcardAddress;
    }

    public final void setIdcardName(String idcardName) {
        this.idcardName = idcardName;
    }

    public final void setIdcardNation(String idcardNation) {
        this.idcardNation = idcardNation;
    }

    public final void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public final void setIdcardPeriod(String idcardPeriod) {
        this.idcardPeriod = idcardPeriod;
    }

    public final void setIdcardPolice(String idcardPolice) {
        this.idcardPolice = idcardPolice;
    }

    public final void setIdcardSex(String idcardSex) {
        this.idcardSex = idcardSex;
    }

    public final void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public final void setImgNo(String imgNo) {
        this.imgNo = imgNo;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {

        // Each value is taken through Objects.toString with an empty default and appended as it
        // is. With only imgId "7" set, the text starts {"imgNo":"","imgId":"7", and every other
        // value is empty.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"imgNo\":\"");
        sb.append(Objects.toString(this.imgNo, ""));
        sb.append("\",\"imgId\":\"");
        sb.append(Objects.toString(this.imgId, ""));
        sb.append("\",\"imgUrl\":\"");
        sb.append(Objects.toString(this.imgUrl, ""));
        sb.append("\",\"idcardName\":\"");
        sb.append(Objects.toString(this.idcardName, ""));
        sb.append("\",\"idcardAddress\":\"");
        sb.append(Objects.toString(this.idcardAddress, ""));
        sb.append("\",\"idcardNum\":\"");
        sb.append(Objects.toString(this.idcardNum, ""));
        sb.append("\",\"idcardSex\":\"");
        sb.append(Objects.toString(this.idcardSex, ""));
        sb.append("\",\"idcardNation\":\"");
        sb.append(Objects.toString(this.idcardNation, ""));
        sb.append("\",\"idcardPolice\":\"");
        sb.append(Objects.toString(this.idcardPolice, ""));
        sb.append("\",\"idcardPeriod\":\"");
        sb.append(Objects.toString(this.idcardPeriod, ""));
        // The closing quote and brace come together because the last value, idcardPeriod, is a
        // quoted string.
        sb.append("\"}");
        return sb.toString();
    }
}
