/*
 * Models one message as a leaf in a TreeNode tree: getChildNode returns null, so a message has no
 * child list. Besides the received fields (content, times, ids, status, type, link, title, detail
 * and attachments), it carries display state that callers set later: a formatted create time, a
 * cached position, a pinned flag and a styled copy of the content. toString writes the received
 * fields and the attachment list as JSON-like text, rendering each attachment with its own
 * toString.
 */
package com.draranex.promote.bean;

import android.text.SpannableString;

import node.TreeNode;

import java.util.List;
import java.util.Objects;

public class Message extends TreeNode {

    private String content;
    private long createTime;
    private long expireTime;
    private String msgId;
    /**
     * Starts at 1 when the no-argument constructor is used; the full constructor overwrites it
     * with the caller's value.
     */
    private int msgStatus = 1;
    private int msgType;
    private String redirectUrl;
    private String title;
    private int typeDetail;
    /**
     * May be null. toString writes both null and an empty list as [].
     */
    private List<Annex> annex;
    /**
     * This field, cachedPosition and spannableContent are set by neither constructor, so they stay
     * null or 0 until their setters run.
     */
    private String formattedCreateTime;
    private int cachedPosition;
    private boolean isStickTop = false;

    private SpannableString spannableContent;

    public Message() {
    }

    /**
     * Sets every received field and the pinned flag, and leaves the three display fields at their
     * defaults.
     */
    public Message(String content, long createTime, long expireTime, String msgId, int msgStatus, int msgType, String redirectUrl, String title, int typeDetail, List<Annex> annex, boolean isStickTop) {
        this.content = content;
        this.createTime = createTime;
        this.expireTime = expireTime;
        this.msgId = msgId;
        this.msgStatus = msgStatus;
        this.msgType = msgType;
        this.redirectUrl = redirectUrl;
        this.title = title;
        this.typeDetail = typeDetail;
        this.annex = annex;
        this.isStickTop = isStickTop;
    }

    public List<Annex> getAnnex() {
        return annex;
    }


    public int getCachedPosition() {
        return cachedPosition;
    }

    /**
     * Returns null rather than a list, so this node exposes no children.
     */
    @Override
    public List<TreeNode> getChildNode() {
        return null;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getFormattedCreateTime() {
        return formattedCreateTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Stored apart from content: setContent does not rebuild it, so a caller that changes content
     * has to set this again to keep the two matching.
     */
    public SpannableString getSpannableContent() {
        return spannableContent;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeDetail() {
        return typeDetail;
    }

    public boolean isStickTop() {
        return isStickTop;
    }

    public void setAnnex(List<Annex> annex) {
        this.annex = annex;
    }

    public void setCachedPosition(int cachedPosition) {
        this.cachedPosition = cachedPosition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFormattedCreateTime(String formattedCreateTime) {
        this.formattedCreateTime = formattedCreateTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSpannableContent(SpannableString spannableContent) {
        this.spannableContent = spannableContent;
    }

    public void setStickTop(boolean stickTop) {
        isStickTop = stickTop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeDetail(int typeDetail) {
        this.typeDetail = typeDetail;
    }

    @Override
    public String toString() {
        // Numeric fields are written unquoted and text fields are quoted, with null written as an
        // empty string. formattedCreateTime, cachedPosition, isStickTop and spannableContent are
        // not written.
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"").append("content").append("\":\"").append(Objects.toString(content, "")).append('\"');
        sb.append(",\"").append("createTime").append("\":").append(createTime);
        sb.append(",\"").append("expireTime").append("\":").append(expireTime);
        sb.append(",\"").append("msgId").append("\":\"").append(Objects.toString(msgId, "")).append('\"');
        sb.append(",\"").append("msgStatus").append("\":").append(msgStatus);
        sb.append(",\"").append("msgType").append("\":").append(msgType);
        sb.append(",\"").append("redirectUrl").append("\":\"").append(Objects.toString(redirectUrl, "")).append('\"');
        sb.append(",\"").append("title").append("\":\"").append(Objects.toString(title, "")).append('\"');
        sb.append(",\"").append("typeDetail").append("\":").append(typeDetail);
        sb.append(",\"").append("annex").append("\":");
        // A null list and an empty list give the same [] output.
        if (annex == null || annex.isEmpty()) {
            sb.append("[]");
        } else {
            int size = annex.size();
            Object entry;
            sb.append("[");
            // Each entry is followed by "," while i < size - 1, and the last entry closes the
            // array. For example, two attachments give [A,B], where A and B are the attachments'
            // own toString text.
            for (int i = 0; i < size; i++) {
                entry = annex.get(i);
                // Entries that are CharSequence are wrapped in quotes. Any other entry, such as an
                // Annex, is inserted as its own toString output.
                if (entry instanceof CharSequence) {
                    sb.append("\"").append(Objects.toString(entry, "")).append("\"");
                } else {
                    sb.append(Objects.toString(entry, ""));
                }

                sb.append(i < size - 1 ? "," : "]");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
