/*
 * Contract for room services. The bootstrap calls one of the two init overloads, the second also
 * taking the init order. Every other callback defaults to doing nothing.
 */
package com.tencent.now.app.room.framework;

import com.tencent.now.app.videoroom.logic.RoomContext;

public interface IRoomService extends IRoomObject
{
	void init(RoomContext roomContext);
	void init(RoomContext roomContext, RoomPluginConfig.PLUGIN_INIT_ORDER initOrder);

	default void dispatchEnterRoom() {}
	default void dispatchFirstVideo() {}
	default void onStatusChanged(int status) {}
	default void onError2(int errorCode, String errorMsg, String extraInfo, String requestId) {}
	default void onRoomClosed() {}
	default void onRoomExit() {}
	default void onRoomReset() {}
}
