package com.tencent.hy.module.room;

/**
 * A change of the anchor's video in the room (operType: 0 started, -2 stopped, 2 anchor away,
 * 3 recovered with recoverCode, 6 an action, 7 anchor network weak with eventType).
 */
public class VideoBroadcastEventNew {
    public long anchorUin;
    public int operType;
    public int recoverCode;
    public int actionType;
    public int actionSubType;
    public int eventType;
}
