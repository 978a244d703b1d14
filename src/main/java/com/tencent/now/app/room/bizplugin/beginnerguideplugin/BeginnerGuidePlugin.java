package com.tencent.now.app.room.bizplugin.beginnerguideplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Joins the switch-room guide to the room.
 */
public class BeginnerGuidePlugin extends BaseBizPlugin<BeginnerGuideLogic>
{
	@Override
	public void onInit()
	{
		createLogic(BeginnerGuideLogic.class);
	}
}
