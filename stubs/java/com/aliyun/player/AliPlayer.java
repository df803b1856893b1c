/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayer (not available here): a player
 * that plays a VOD source given by vid and play auth.
 */
package com.aliyun.player;

import com.aliyun.player.source.VidAuth;

/**
 * Only the VidAuth source is declared here, unlike the real player, which also takes other source
 * types.
 */
public interface AliPlayer extends IPlayer {

    void setDataSource(VidAuth vidAuth);
}
