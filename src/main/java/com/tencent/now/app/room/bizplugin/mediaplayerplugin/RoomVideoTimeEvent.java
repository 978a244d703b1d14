package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

/**
 * The player's time report (code 201).
 */
public class RoomVideoTimeEvent {
    public String time;

    public RoomVideoTimeEvent(String time) {
        this.time = time;
    }
}
