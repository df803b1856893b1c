/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.CacheConfig (not available
 * here): the play cache settings. The stand-in player keeps them but caches nothing.
 */
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable = false;
    public long mMaxDurationS = 0;
    public String mDir = null;
    public int mMaxSizeMB = 0;
}
