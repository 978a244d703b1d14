/*
 * Receives each ChatEvent through onChatEvent.
 */
package com.tencent.hy.module.room;

/**
 * 聊天相关事件。
 *
 */
public interface OnChatListener {
    void onChatEvent(ChatEvent event);
}
