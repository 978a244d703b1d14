package com.tencent.now.app.room.framework;

/**
 * When a room plugin or service starts its work: when it is created, when the room is entered, or
 * when the first video frame arrives.
 */
public class RoomPluginConfig
{
	public enum PLUGIN_INIT_ORDER
	{
		PLUGIN_INIT_ORDER_CREATE,
		PLUGIN_INIT_ORDER_ENTERROOM,
		PLUGIN_INIT_ORDER_FIRSTVIDEO
	}
}
