package com.tencent.now.app.room.bizplugin.nobleinfoplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Takes the noble count views (noble_info_layout, noble_num, noble_wording) into the room's plugin set. No logic class for it stands in the tree, so the
 * plugin runs none.
 */
public class NobleInfoPlugin extends BaseBizPlugin<BaseRoomLogic>
{
	@Override
	public void onInit()
	{
	}
}
