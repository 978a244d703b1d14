/*
 * At init, finds the privilege_block container and the enter_room_effect_view in the room layout,
 * puts both into a SetEnterRoomEffectView event, and dispatches it through RoomEventCenter with
 * event id 260.
 */
package com.tencent.now.app.room.bizplugin.enterroompeffectplugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.SetEnterRoomEffectView;

/**
 * Hands the room's enter-effect views to the room activity's effect queue (room event 260).
 */
public class EnterRoomEffectLogic extends BaseRoomLogic
{
	@Override
	public void init(Context context, RoomContext rc)
	{
		super.init(context, rc);
		SetEnterRoomEffectView event = new SetEnterRoomEffectView();
		// There is no null check: the event is dispatched with whatever findView returned for each
		// view.
		event.container = findView(R.id.privilege_block);
		event.effectView = findView(R.id.enter_room_effect_view);
		RoomEventCenter.getInstance().dispatch(event.setEventId(260));
	}
}
