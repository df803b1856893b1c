/*
 * Holds one phone check record and writes it out by hand as JSON object text. The two string
 * fields are escaped and quoted, and the two numbers are written bare.
 */
package model;

import com.draranex.promote.bean.http.HttpBaseReq;

/**
 * One phone check, as uploaded by UploadCheckPhoneLogReq: the number, its iccid, the check result
 * and when the check ran.
 */
public class CheckPhoneLog {
    private String phone;
    private String iccid;
    private int checkResult;
    private long checkTime;

    public CheckPhoneLog(String phone, String iccid, int checkResult, long checkTime) {
        this.phone = phone;
        this.iccid = iccid;
        this.checkResult = checkResult;
        this.checkTime = checkTime;
    }

    @Override
    public String toString() {
        // The output order is fixed as phone, iccid, checkResult, checkTime; a null phone or iccid
        // is passed to escape unchanged.
        return "{"
                + "\"phone\":\"" + HttpBaseReq.escape(phone) + "\""
                + ",\"iccid\":\"" + HttpBaseReq.escape(iccid) + "\""
                + ",\"checkResult\":" + checkResult
                + ",\"checkTime\":" + checkTime
                + "}";
    }
}
