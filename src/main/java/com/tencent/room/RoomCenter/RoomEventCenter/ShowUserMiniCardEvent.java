/*
 * Room event asking to show a user's mini card. The four-argument constructor fills userId, appId,
 * roomContext and cardMode, and leaves clientType, source and cardConfig at 0, 0 and null for
 * callers to set directly.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import com.tencent.now.app.userinfomation.data.UserCardConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class ShowUserMiniCardEvent extends BaseRoomEvent {
    public long userId;
    public int appId;
    public int clientType;
    public RoomContext roomContext;
    public boolean cardMode;
    public int source;
    public UserCardConfig cardConfig;

    public ShowUserMiniCardEvent() {
    }

    public ShowUserMiniCardEvent(long userId, int appId, RoomContext roomContext, boolean cardMode) {
        this.userId = userId;
        this.appId = appId;
        this.roomContext = roomContext;
        this.cardMode = cardMode;
    }
}
