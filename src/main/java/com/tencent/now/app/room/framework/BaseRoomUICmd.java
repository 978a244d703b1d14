/*
 * Base for UI commands that carry a numeric cmdId, which toString prints.
 */
package com.tencent.now.app.room.framework;

public abstract class BaseRoomUICmd {
	public int cmdId;

	@Override
	public String toString()
	{
		return "{ cmd is " + cmdId + " }";
	}
}
