package com.tencent.now.app.room.bizplugin.redpacketplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Takes the anchor's mission red packet views (countdowncontainer, mission_red_packet_tost) into the room's plugin set. No logic class for it stands in the tree, so the
 * plugin runs none.
 */
public class RedPacketPlugin extends BaseBizPlugin<BaseRoomLogic>
{
	@Override
	public void onInit()
	{
	}
}
