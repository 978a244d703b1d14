/*
 * Creates AnchorInfoLogic at init and registers an executor that forwards each RoomUserCmd whose
 * cmdId is 1 to the logic as the viewer count. The executor is unregistered on exiting the room
 * and again on release.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin;

import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * Joins the anchor info bar to the room; the room's viewer count (RoomUserCmd 1) is shown on it.
 */
public class AnchorInfoPlugin extends BaseBizPlugin<AnchorInfoLogic>
{
	private UICmdExecutor<RoomUserCmd> roomUserExecutor = new UICmdExecutor<RoomUserCmd>()
	{
		@Override
		public void execute(RoomUserCmd cmd)
		{
			if (cmd != null && cmd.cmdId == 1 && getLogic() != null)
			{
				// The cast narrows userCount to int before it reaches the logic.
				getLogic().setUserNum((int) cmd.userCount);
			}
		}
	};

	@Override
	public void onInit()
	{
		createLogic(AnchorInfoLogic.class);
		registerCmd(RoomUserCmd.class, roomUserExecutor);
	}

	@Override
	public void onExitRoom()
	{
		unregisterCmd(RoomUserCmd.class, roomUserExecutor);
	}

	@Override
	public void release()
	{
		unregisterCmd(RoomUserCmd.class, roomUserExecutor);
		super.release();
	}
}
