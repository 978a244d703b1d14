/*
 * Room event with no payload; its eventType alone tells processors what happened.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

public class CreateRoomPluginEvent extends BaseRoomEvent {
}
