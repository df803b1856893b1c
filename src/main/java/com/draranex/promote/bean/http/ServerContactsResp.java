/*
 * Holds the server's contact list and its modifyTime, and renders both as a JSON string through
 * toString. The outer toString hands each element to Mails.toString, which writes every field of
 * one contact as a JSON object. The result therefore nests one object per contact inside the mails
 * array. String fields are copied in as they stand, with null written as an empty string.
 */
package com.draranex.promote.bean.http;

import java.util.List;
import java.util.Objects;

/**
 * 服务器返回的联系人实体
 */
public class ServerContactsResp {
	private List<Mails> mails;
	/**
	 * modifyTime defaults to 0 when never set, and it is written after the mails array.
	 */
	private long modifyTime;

	public List<Mails> getMails() {
		return mails;
	}

	public void setMails(List<Mails> mails) {
		this.mails = mails;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	@Override
	public String toString() {
		// The builder starts with the opening brace and the mails key. The closing brace is
		// appended last, after modifyTime.
		StringBuilder stringBuilder = new StringBuilder("{");
		stringBuilder.append("\"mails\":");
		// A null list and an empty list give the same output, so an object with nothing set
		// renders as {"mails":[],"modifyTime":0}.
		if (mails == null || mails.isEmpty()) {
			stringBuilder.append("[]");
		} else {
			stringBuilder.append("[");
			// The size is read once before the loop, so the list must not change while toString
			// runs.
			int len = mails.size();
			for (int i = 0; i < len; i++) {
				// Each element is rendered with Objects.toString, which for a Mails calls its
				// toString below. A CharSequence element would be wrapped in quotes instead.
				Object o = mails.get(i);
				if (o instanceof CharSequence) {
					stringBuilder.append("\"");
					stringBuilder.append(Objects.toString(o, ""));
					stringBuilder.append("\"");
				} else {
					stringBuilder.append(Objects.toString(o, ""));
				}
				// The last element appends ] instead of a comma, so two mails give [m0,m1] and the
				// bracket is closed inside the loop.
				stringBuilder.append(i < len - 1 ? "," : "]");
			}
		}
		stringBuilder.append(",\"modifyTime\":").append(modifyTime).append('}');
		return stringBuilder.toString();
	}

	/**
	 * 联系人实体
	 */
	public static class Mails {
		/**
		 * These constants name the three values the state field uses. setState stores any int
		 * without checking it.
		 */
		public static final int STATE_NORMAL = 0;
		public static final int STATE_GREY = 1;
		public static final int STATE_BLACK = 2;
		private String changePower;
		private String groupId;
		/**
		 * 分组名称
		 */
		private String groupName;
		private String groupRemark;
		private String mailId;
		private String mailType;
		private String mailTypeId;
		/**
		 * 联系人姓名
		 */
		private String name;
		private String personalRemark;
		/**
		 * 联系人电话
		 */
		private String phone;
		private String sex;
		/**
		 * 联系人状态 0正常1灰度2黑名单
		 */
		private int state;
		/**
		 * 联系人标签
		 */
		private String labelStr;

		public String getChangePower() {
			return changePower;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getGroupRemark() {
			return groupRemark;
		}

		public String getLabelStr() {
			return labelStr;
		}

		public String getMailId() {
			return mailId;
		}

		public String getMailType() {
			return mailType;
		}

		public String getMailTypeId() {
			return mailTypeId;
		}

		public String getName() {
			return name;
		}

		public String getPersonalRemark() {
			return personalRemark;
		}

		public String getPhone() {
			return phone;
		}

		public String getSex() {
			return sex;
		}

		public int getState() {
			return state;
		}

		public void setChangePower(String changePower) {
			this.changePower = changePower;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public void setGroupRemark(String groupRemark) {
			this.groupRemark = groupRemark;
		}

		public void setLabelStr(String labelStr) {
			this.labelStr = labelStr;
		}

		public void setMailId(String mailId) {
			this.mailId = mailId;
		}

		public void setMailType(String mailType) {
			this.mailType = mailType;
		}

		public void setMailTypeId(String mailTypeId) {
			this.mailTypeId = mailTypeId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPersonalRemark(String personalRemark) {
			this.personalRemark = personalRemark;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setState(int state) {
			this.state = state;
		}

		@Override
		public String toString() {
			// Fields are written in a fixed order ending with state and labelStr, and state is the
			// only bare number. A contact with only state 2 set gives every text field as "" and
			// "state":2.
			StringBuilder stringBuilder = new StringBuilder("{");
			stringBuilder.append("\"changePower\":")
					.append("\"")
					.append(Objects.toString(this.changePower, ""))
					.append("\"")
					.append(",")
					.append("\"groupId\":")
					.append("\"")
					.append(Objects.toString(this.groupId, ""))
					.append("\"")
					.append(",")
					.append("\"groupName\":")
					.append("\"")
					.append(Objects.toString(this.groupName, ""))
					.append("\"")
					.append(",")
					.append("\"groupRemark\":")
					.append("\"")
					.append(Objects.toString(this.groupRemark, ""))
					.append("\"")
					.append(",")
					.append("\"mailId\":")
					.append("\"")
					.append(Objects.toString(this.mailId, ""))
					.append("\"")
					.append(",")
					.append("\"mailType\":")
					.append("\"")
					.append(Objects.toString(this.mailType, ""))
					.append("\"")
					.append(",")
					.append("\"mailTypeId\":")
					.append("\"")
					.append(Objects.toString(this.mailTypeId, ""))
					.append("\"")
					.append(",")
					.append("\"name\":")
					.append("\"")
					.append(Objects.toString(this.name, ""))
					.append("\"")
					.append(",")
					.append("\"personalRemark\":")
					.append("\"")
					.append(Objects.toString(this.personalRemark, ""))
					.append("\"")
					.append(",")
					.append("\"phone\":")
					.append("\"")
					.append(Objects.toString(this.phone, ""))
					.append("\"")
					.append(",")
					.append("\"sex\":")
					.append("\"")
					.append(Objects.toString(this.sex, ""))
					.append("\"")
					.append(",")
					.append("\"state\":")
					.append(this.state)
					.append(",")
					.append("\"labelStr\":")
					.append("\"")
					.append(Objects.toString(this.labelStr, ""))
					.append("\"")
					.append('}');
			return stringBuilder.toString();
		}
	}
}
