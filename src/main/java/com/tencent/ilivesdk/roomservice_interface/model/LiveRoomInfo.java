package com.tencent.ilivesdk.roomservice_interface.model;

public class LiveRoomInfo {
    public long roomId;
    public String roomName;
    public String coverUrl;
    public int roomType;
    public String programId;
    public int gameType;
    public int shield;
    public int roomMode;
}
