/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.source.VidAuth (not available here): a
 * VOD source given by video id and play auth.
 */
package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;

public class VidAuth {
    private String vid;
    private String playAuth;
    private String coverPath;
    private VidPlayerConfigGen playConfig;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public VidPlayerConfigGen getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(VidPlayerConfigGen playConfig) {
        this.playConfig = playConfig;
    }
}
