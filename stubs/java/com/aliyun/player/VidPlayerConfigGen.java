/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.VidPlayerConfigGen (not available here):
 * the play options of a vid source; only the preview (try) length matters to this stand-in.
 */
package com.aliyun.player;

public class VidPlayerConfigGen {
    private int previewTime;

    public enum EncryptType {
        AliyunVodEncryption
    }

    /**
     * Ignored here; the SDK records it in its play config.
     */
    public void setEncryptType(EncryptType type) {
    }

    /**
     * Seconds of the video that may be played; 0 means the whole video.
     */
    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    public int getPreviewTime() {
        return previewTime;
    }
}
