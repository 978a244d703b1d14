/*
 * Room event carrying the roomId that the room switches to.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

public class SwitchRoomAndSetRoomid extends BaseRoomEvent {
    public long roomId;
}
