package com.tencent.now.app.room.events;

/**
 * The live id of an offline song room arrived.
 */
public class OfflineRoomLiveIdEvent {
    public int liveId;

    public OfflineRoomLiveIdEvent(int liveId) {
        this.liveId = liveId;
    }
}
