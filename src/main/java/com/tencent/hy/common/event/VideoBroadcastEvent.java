package com.tencent.hy.common.event;

/**
 * A change of the video in the room or of what can carry it: operType tells a phone call
 * (-103 starts, -104 ends) or the media state, type a network change (-2 closed, -3 Wi-Fi,
 * -4 mobile).
 */
public class VideoBroadcastEvent {
    public int type;
    public int operType;
    public int liveType;
    public int eventCode;
}
