package com.tencent.ilivesdk.roomservice_interface.model;

import android.os.Bundle;

/**
 * What the room page knows when it asks to enter a room.
 */
public class EnterRoomInfo {
    public long roomId;
    public String source;
    public String programId;
    public String deviceInfo;
    public String channelId;
    public byte[] roomSig;
    public Bundle extras;

    @Override
    public String toString() {
        return "EnterRoomInfo{roomId=" + roomId + ", source=" + source + ", programId=" + programId
                + ", channelId=" + channelId + "}";
    }
}
