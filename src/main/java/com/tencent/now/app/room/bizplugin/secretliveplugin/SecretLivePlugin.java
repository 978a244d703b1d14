package com.tencent.now.app.room.bizplugin.secretliveplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Takes the secret-live flag (live_flag) and its one-time bubble into the room's plugin set. No logic class for it stands in the tree, so the
 * plugin runs none.
 */
public class SecretLivePlugin extends BaseBizPlugin<BaseRoomLogic>
{
	@Override
	public void onInit()
	{
	}
}
