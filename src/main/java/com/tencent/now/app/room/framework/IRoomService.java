package com.tencent.now.app.room.framework;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * BaseBootstrap.addService calls one init overload right after construction, before the service
 * joins the holder.
 */
public interface IRoomService extends IRoomObject
{
	void init(RoomContext roomContext);
	void init(RoomContext roomContext, RoomPluginConfig.PLUGIN_INIT_ORDER initOrder);
}
