/*
 * Holds the data for playing one video: ids, playback authorization, cover, title and outline, the
 * total and trial durations, an end position, and two int switches for jump and accelerate. It is
 * a plain bean with a getter and a setter for each field.
 */
package com.draranex.promote.bean.http;

public class GetVideoResp {
    //试听时长
    private double tryDuration;
    //    视频id
    private String videoId;
    //    封面URL
    private String coverURL;
    //视频时长
    private double duration;
    // 标题
    private String title;
    //  PlayAuth
    private String playAuth;
    //播放uid
    private String playUid;
    //结束点
    private double endPosition;
    //是否是跳转得
    private int jump;
    //是否是加速
    private int accelerate;
    //课程简介
    private String classOutline;

    /**
     * jump and accelerate are ints, not booleans, so any value is accepted, and they stay 0 when
     * never set. Nothing in this class checks that tryDuration or endPosition lie within duration.
     */
    public int getAccelerate() {
        return accelerate;
    }

    public String getClassOutline() {
        return classOutline;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public double getDuration() {
        return duration;
    }

    public double getEndPosition() {
        return endPosition;
    }

    public int getJump() {
        return jump;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getPlayUid() {
        return playUid;
    }

    public String getTitle() {
        return title;
    }

    public void setAccelerate(int accelerate) {
        this.accelerate = accelerate;
    }

    public void setClassOutline(String classOutline) {
        this.classOutline = classOutline;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setPlayUid(String playUid) {
        this.playUid = playUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTryDuration(double tryDuration) {
        this.tryDuration = tryDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public double getTryDuration() {
        return tryDuration;
    }

    public String getVideoId() {
        return videoId;
    }
}
