package com.tencent.hy.common.event;

/** A network change for the room's audio: type -2 closed, -3 Wi-Fi, -4 mobile. */
public class AudioBroadcastEvent {
    public int type;
}
