package com.tencent.now.app.room.bizplugin.showerrorplugin;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * Joins ShowErrorLogic to the room: the first frame (MediaPlayerCmd 1 or 20) clears the loading
 * page, a player error (5) or a failed enter shows the error.
 */
public class ShowErrorPlugin extends BaseBizPlugin<ShowErrorLogic>
{
	private UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new UICmdExecutor<MediaPlayerCmd>()
	{
		@Override
		public void execute(MediaPlayerCmd cmd)
		{
			ShowErrorLogic logic = getLogic();
			if (cmd == null || logic == null)
			{
				return;
			}
			if (cmd.cmdId == 1 || cmd.cmdId == 20)
			{
				logic.updateRoomStatus(0, "", "first frame", 4, false);
			}
			else if (cmd.cmdId == 5)
			{
				// The error type travels in height and the message in shareUrl.
				logic.updateRoomStatus(cmd.height, cmd.shareUrl, "player error", 2, true);
			}
		}
	};

	@Override
	public void onInit()
	{
		createLogic(ShowErrorLogic.class);
		registerCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
	}

	/**
	 * A failed enter: the message is shown on the error page.
	 */
	@Override
	public void onEvent2(int cmd, String roomid, String uin, String identify)
	{
		ShowErrorLogic logic = getLogic();
		if (logic != null)
		{
			logic.updateRoomStatus(cmd, uin, "enter room failed", 2, true);
		}
	}

	@Override
	public void onExitRoom()
	{
		unregisterCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
	}

	@Override
	public void release()
	{
		unregisterCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
		super.release();
	}
}
