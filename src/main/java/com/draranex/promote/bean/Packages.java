/*
 * Describes one installable package release and exposes it both through the AppPackage interface
 * and as an Android Parcelable. The interface methods read the stored fields: version() returns
 * targetVersion, showVersion() returns showVersion, url() returns filepath, desc() returns desc,
 * and mandatory() is derived from validTag. writeToParcel and the Parcel constructor move all ten
 * fields in one fixed order, and CREATOR calls that constructor to rebuild an instance from a
 * parcel.
 */
package com.draranex.promote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.bean.AppPackage;

public class Packages implements AppPackage, Parcelable {
    private String packageName;
    private String targetVersion;
    private String showVersion;
    private String fileSize;
    private String logoUrl;
    private String filepath;
    private String minVersion;
    private String desc;
    private String pubDate;
    /**
     * Defaults to 1, which mandatory() reads as not mandatory.
     */
    private int validTag = 1;

    public Packages() {
    }

    /**
     * The reads must follow writeToParcel's order exactly: nine strings, then one int. Moving or
     * adding a field on one side only would shift every later value into the wrong field.
     */
    public Packages(Parcel p) {
        packageName = p.readString();
        targetVersion = p.readString();
        showVersion = p.readString();
        fileSize = p.readString();
        logoUrl = p.readString();
        filepath = p.readString();
        minVersion = p.readString();
        desc = p.readString();
        pubDate = p.readString();
        validTag = p.readInt();
    }

    @Override
    public String desc() {
        return desc;
    }

    /**
     * Returns 0 because the parcel holds only strings and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getShowVersion() {
        return showVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public int getValidTag() {
        return validTag;
    }

    /**
     * Any value other than 1 counts as mandatory: 1 gives false, while 0 or 2 give true.
     */
    @Override
    public boolean mandatory() {
        return validTag != 1;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setShowVersion(String showVersion) {
        this.showVersion = showVersion;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setValidTag(int validTag) {
        this.validTag = validTag;
    }

    @Override
    public String sha1() {
        return null;
    }

    @Override
    public String showVersion() {
        return showVersion;
    }

    /**
     * Backed by filepath, so whatever is stored there is what AppPackage callers get as the
     * address.
     */
    @Override
    public String url() {
        return filepath;
    }

    @Override
    public String version() {
        return targetVersion;
    }

    /**
     * This write order is the contract that Packages(Parcel) reads back; keep the two in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(targetVersion);
        dest.writeString(showVersion);
        dest.writeString(fileSize);
        dest.writeString(logoUrl);
        dest.writeString(filepath);
        dest.writeString(minVersion);
        dest.writeString(desc);
        dest.writeString(pubDate);
        dest.writeInt(validTag);
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a Packages. newArray
     * only sizes an empty array.
     */
    public static final Creator<Packages> CREATOR = new Creator<Packages>() {
        @Override
        public Packages createFromParcel(Parcel source) {
            return new Packages(source);
        }

        @Override
        public Packages[] newArray(int size) {
            return new Packages[size];
        }
    };
}
