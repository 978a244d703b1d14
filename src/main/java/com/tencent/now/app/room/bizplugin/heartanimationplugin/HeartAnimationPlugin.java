package com.tencent.now.app.room.bizplugin.heartanimationplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Takes the heart animation view; its clicks are handled by PluginHelper (ChatViewCmd 3) into the room's plugin set. No logic class for it stands in the tree, so the
 * plugin runs none.
 */
public class HeartAnimationPlugin extends BaseBizPlugin<BaseRoomLogic>
{
	@Override
	public void onInit()
	{
	}
}
