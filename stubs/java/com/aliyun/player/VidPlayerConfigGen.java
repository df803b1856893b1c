/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.VidPlayerConfigGen (not available here):
 * the play options of a vid source, here the encryption type and the preview (try) length.
 */
package com.aliyun.player;

public class VidPlayerConfigGen {
    private EncryptType encryptType = EncryptType.Unencrypted;
    private int previewTime;

    public enum EncryptType {
        Unencrypted, AliyunVodEncryption, HLSEncryption
    }

    public void setEncryptType(EncryptType type) {
        this.encryptType = type;
    }

    public EncryptType getEncryptType() {
        return encryptType;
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
