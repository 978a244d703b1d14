package com.tencent.extroom.roomframework.common.event;

/**
 * Posted through EventCenter by a business room: 65537 carries the song now sung (a String),
 * 65538 clears it.
 */
public class ExtRoomEvent {
    public int eventId;
    public Object data;

    public ExtRoomEvent(int eventId, Object data) {
        this.eventId = eventId;
        this.data = data;
    }
}
