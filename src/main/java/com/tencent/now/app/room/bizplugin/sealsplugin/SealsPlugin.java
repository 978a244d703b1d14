package com.tencent.now.app.room.bizplugin.sealsplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Takes the seals container (seals_container_room) into the room's plugin set. No logic class for it stands in the tree, so the
 * plugin runs none.
 */
public class SealsPlugin extends BaseBizPlugin<BaseRoomLogic>
{
	@Override
	public void onInit()
	{
	}
}
