package com.tencent.ilivesdk.roomservice_interface.model;

/**
 * The entered room: the room itself, its anchor and the watching user.
 */
public class LiveInfo {
    public LiveRoomInfo roomInfo;
    public LiveAnchorInfo anchorInfo;
    public LiveAnchorInfo userInfo;
}
