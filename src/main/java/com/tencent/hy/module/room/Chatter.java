package com.tencent.hy.module.room;

/**
 * 能在直播间里聊天的对象。
 *
 */
public interface Chatter {
}
