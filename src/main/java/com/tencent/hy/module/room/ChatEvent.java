/*
 * Event passed to OnChatListener.onChatEvent, carrying type, subType, data, extra and resourceId.
 */
package com.tencent.hy.module.room;

/**
 *
 * 聊天事件相关类
 */
public class ChatEvent {

    public int type;

    public int subType;

    public Object data;

    public int extra;

    public int resourceId;

    /**
     * 聊天系统的事件API参数。
     *
     */
    public static class Event {
    }

    public static class Status {
    }

}
