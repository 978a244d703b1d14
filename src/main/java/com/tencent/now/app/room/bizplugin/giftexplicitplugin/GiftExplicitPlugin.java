package com.tencent.now.app.room.bizplugin.giftexplicitplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Takes the gift explicit views (diamonds, hour rank); AnchorHourRankCtrl runs itself into the room's plugin set. No logic class for it stands in the tree, so the
 * plugin runs none.
 */
public class GiftExplicitPlugin extends BaseBizPlugin<BaseRoomLogic>
{
	@Override
	public void onInit()
	{
	}
}
