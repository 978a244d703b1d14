/*
 * Callback that RoomEventCenter.dispatch invokes with every dispatched room event.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

public interface IRoomEventProcesser {
    void processEvent(BaseRoomEvent roomEvent);
}
