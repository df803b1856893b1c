/*
 * Request body that changes the remark of one call record, identified by dialId. toString writes
 * the HttpBaseReq fields, then dialId and remark, as one JSON object.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

/**
 * 请求修该备注实体
 */
public class RemarkReq extends HttpBaseReq {

	private String remark;
	/**
	 * Call record ID
	 */
	private String dialId;

	/**
	 * The dial id comes before the remark. Both are Strings, so swapped arguments still compile.
	 */
	public RemarkReq(Context context, String dialId, String remark) {
		super(context);
		this.dialId = dialId;
		this.remark = remark;
	}

	public String getDialId() {
		return dialId;
	}

	public String getRemark() {
		return remark;
	}

	public void setDialId(String dialId) {
		this.dialId = dialId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Fields are read when toString runs, so a setter called after construction changes the
	 * emitted body.
	 */
	@Override
	public String toString() {
		return "{" + "\"token\":" + "\"" + Objects.toString(this.token, "") + "\","
				+ "\"applicationId\":" + "\"" + Objects.toString(this.applicationId,"") + "\","
				+ "\"timestamp\":" + "\"" + Objects.toString(this.timestamp,"") + "\"," + "\"userId\":" + "\""
				+ Objects.toString(this.userId,"") + "\"," + "\"packageName\":" + "\"" + Objects.toString(this.packageName,"")
				+ "\"," + "\"dialId\":" + "\"" + escape(this.dialId) + "\"" + ","
				+ "\"remark\":" + "\"" + escape(this.remark) + "\"" + "}";
	}
}
