/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.bean.InfoCode (not available here): the
 * kinds of info the player reports.
 */
package com.aliyun.player.bean;

public enum InfoCode {
    LoopingStart, CurrentPosition
}
