package com.tencent.now.app.room.bizplugin.audioliveplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * Takes the audio-live head views (audio_live_head_container, audio_head_icon) into the room's plugin set. No logic class for it stands in the tree, so the
 * plugin runs none.
 */
public class AudioLivePlugin extends BaseBizPlugin<BaseRoomLogic>
{
	@Override
	public void onInit()
	{
	}
}
