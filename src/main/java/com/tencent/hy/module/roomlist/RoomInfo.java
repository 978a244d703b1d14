package com.tencent.hy.module.roomlist;

/** A room's ids and name as the room list and the enter answer give them. */
public class RoomInfo {
    public long mainRoomId;
    public long subRoomId;
    public String roomName;
}
