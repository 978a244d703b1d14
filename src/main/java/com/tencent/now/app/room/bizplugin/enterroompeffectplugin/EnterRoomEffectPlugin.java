package com.tencent.now.app.room.bizplugin.enterroompeffectplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Joins the enter-room effect views to the room.
 */
public class EnterRoomEffectPlugin extends BaseBizPlugin<EnterRoomEffectLogic>
{
	@Override
	public void onInit()
	{
		createLogic(EnterRoomEffectLogic.class);
	}
}
