/*
 * Request body that creates, modifies or deletes one contact. The constructor stores the contact's
 * fields and the action type. toString writes the HttpBaseReq fields first, then the contact
 * fields, then type and actionContinue as bare numbers.
 */
package com.draranex.promote.bean.http;

import android.content.Context;

import java.util.Objects;

/**
 * 修改联系人请求实体 1.新建联系人3.修改联系人2.删除联系人
 */
public class ModifyContactReq extends HttpBaseReq {
	/**
	 * type is copied as given; the constructor does not check it against these three values.
	 */
	public static final int TYPE_NEW = 1;
	public static final int TYPE_DELETE = 2;
	public static final int TYPE_MODIFY = 3;

	private String mailId;
	private String name;
	private String phone;
	private String sex;
	/**
	 * 分组 Id
	 */
	private String groupId;
	/**
	 * 备注
	 */
	private String personalRemark;
	private String groupRemark;
	private String mailTypeId;
	/**
	 * 类型(见 TYPE_NEW、TYPE_DELETE、TYPE_MODIFY)
	 */
	private int type;
	/**
	 * actionContinue is an int passed straight through to the JSON, so 1 gives "actionContinue":1.
	 */
	private int actionContinue;

	/**
	 * The eight String parameters come in the order groupId, groupRemark, mailId, mailTypeId,
	 * name, personalRemark, phone, sex, which differs from the field declarations. All of them are
	 * Strings, so the compiler cannot catch two swapped arguments.
	 */
	public ModifyContactReq(Context context, String groupId,
                            String groupRemark, String mailId, String mailTypeId, String name, String personalRemark, String phone, String sex, int type, int actionContinue) {
		super(context);
		this.groupId = groupId;
		this.groupRemark = groupRemark;
		this.mailId = mailId;
		this.mailTypeId = mailTypeId;
		this.name = name;
		this.personalRemark = personalRemark;
		this.phone = phone;
		this.sex = sex;
		this.type = type;
		this.actionContinue = actionContinue;
	}

	@Override
	public String toString() {
		return "{" + "\"token\":" + "\"" + Objects.toString(this.token, "")
				+ "\"," + "\"applicationId\":" + "\""
				+ Objects.toString(this.applicationId, "") + "\"," + "\"timestamp\":" + "\""
				+ Objects.toString(this.timestamp, "") + "\"," + "\"userId\":"
				+ "\"" + Objects.toString(this.userId, "") + "\"," + "\"packageName\":"
				+ "\"" + Objects.toString(this.packageName, "") + "\"," + "\"groupId\":"
				+ "\"" + escape(this.groupId) + "\","
				+ "\"groupRemark\":" + "\"" + escape(this.groupRemark)
				+ "\"," + "\"mailId\":" + "\"" + escape(this.mailId)
				+ "\"," + "\"mailTypeId\":" + "\"" + escape(this.mailTypeId)
				+ "\"," + "\"name\":" + "\"" + escape(this.name)
				+ "\"," + "\"personalRemark\":" + "\""
				+ escape(this.personalRemark) + "\"," + "\"phone\":" + "\""
				+ escape(this.phone) + "\"," + "\"sex\":" + "\""
				+ escape(this.sex) + "\"," + "\"type\":" + type
				+ "," + "\"actionContinue\":" + actionContinue + "}";
	}
}
