package com.tencent.now.app.room.bizplugin.explicitnowidplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Joins the anchor's public id view to the room.
 */
public class ExplicitNowIDPlugin extends BaseBizPlugin<ExplicitNowIDLogic>
{
	@Override
	public void onInit()
	{
		createLogic(ExplicitNowIDLogic.class);
	}
}
