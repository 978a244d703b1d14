package com.tencent.room.RoomCenter.RoomEventCenter;

/**
 * A room event; eventType tells the processors which subclass it is (256 mini card, 257 user
 * card, 258 play over, 259 start record, 260 enter-room effect view, 261 room switch, 262 plugin
 * creation, 263 show activity).
 */
public class BaseRoomEvent {
    public int eventType;

    public BaseRoomEvent setEventId(int eventType) {
        this.eventType = eventType;
        return this;
    }
}
