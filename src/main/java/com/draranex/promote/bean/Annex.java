/*
 * Holds one attachment record: its ids, download address, local path and file details, plus two
 * transient fields that live only in memory. Values come in through the seven-argument constructor
 * or the setters, and the getters read them back. getFileSize turns the stored size text into an
 * int. toString writes the seven constructor fields as a JSON-like object, with each null written
 * as an empty string.
 */
package com.draranex.promote.bean;

import java.util.Objects;

public class Annex {
    private String mid;
    private String fileUrl;
    private String md5FileUrl;
    private String filePath;
    private String fileSize;
    private String fileType;
    private String fileName;
    private String fileDuration;
    /**
     * The transient modifier leaves this out of Java serialization, so a deserialized copy starts
     * at false no matter what the sender held.
     */
    private transient boolean downloaded = false;
    /**
     * Also transient and not set by either constructor, so it stays null until
     * setFormattedFileName is called.
     */
    private transient CharSequence formattedFileName;

    public Annex() {
    }

    public Annex(String mid, String fileUrl, String filePath, String fileSize, String fileType, String fileName, String fileDuration) {
        this.mid = mid;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileDuration = fileDuration;

    }

    public String getFileDuration() {
        return fileDuration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Parses the stored text on every call. A null value, a value like "12.5", or one beyond int
     * range throws, the empty catch swallows it, and 0 is returned. For example, "1024" gives
     * 1024.
     */
    public int getFileSize() {
        int size = 0;
        try {
            size = Integer.valueOf(fileSize);
        } catch (Exception e) {

        }
        return size;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public CharSequence getFormattedFileName() {
        return formattedFileName;
    }

    public String getMd5FileUrl() {
        return md5FileUrl;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Alias of getFileType. setType writes the same field, so the two pairs of accessors are
     * interchangeable.
     */
    public String getType() {
        return fileType;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setFileDuration(String fileDuration) {
        this.fileDuration = fileDuration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFormattedFileName(CharSequence formattedFileName) {
        this.formattedFileName = formattedFileName;
    }

    public void setMd5FileUrl(String md5FileUrl) {
        this.md5FileUrl = md5FileUrl;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(String type) {
        this.fileType = type;
    }

    @Override
    public String toString() {
        // Only the seven constructor fields are written: md5FileUrl, downloaded and
        // formattedFileName do not appear in this text.
        return "{\"mid\":\"" + Objects.toString(mid, "") + "\",\"fileUrl\":\"" + Objects.toString(fileUrl, "") + "\",\"filePath\":\"" + Objects.toString(filePath, "") + "\",\"fileSize\":\"" + Objects.toString(fileSize, "") + "\",\"fileType\":\"" + Objects.toString(fileType, "") + "\",\"fileName\":\"" + Objects.toString(fileName, "") + "\",\"fileDuration\":\"" + Objects.toString(fileDuration, "") + "\"}";
    }
}
