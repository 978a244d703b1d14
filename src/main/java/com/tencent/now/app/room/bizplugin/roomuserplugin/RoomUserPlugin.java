package com.tencent.now.app.room.bizplugin.roomuserplugin;

import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Joins the viewers bar to the room and tells the other plugins the viewer count (RoomUserCmd 1).
 */
public class RoomUserPlugin extends BaseBizPlugin<RoomUserLogic>
{
	@Override
	public void onInit()
	{
		createLogic(RoomUserLogic.class);
		if (getLogic() != null)
		{
			getLogic().setListener(new RoomUserLogic.OnUserCountListener()
			{
				@Override
				public void onUserCountChanged(int count)
				{
					RoomUserCmd cmd = new RoomUserCmd();
					cmd.cmdId = 1;
					cmd.userCount = count;
					postCmd(cmd);
				}
			});
		}
	}
}
