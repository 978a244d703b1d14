package com.tencent.now.app.room.bizplugin.beginnerguideplugin;

import android.content.Context;
import android.view.View;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.switchroom.widget.BeginnerGuideView;
import com.tencent.room.R;

/**
 * Plays the swipe-to-switch-room guide over the room when the room args ask for it (the user has
 * not switched a room yet).
 */
public class BeginnerGuideLogic extends BaseRoomLogic
{
	@Override
	public void init(Context context, RoomContext rc)
	{
		super.init(context, rc);
		BeginnerGuideView guideView = findView(R.id.beginner_guide);
		if (guideView != null && rc.initArgs != null && rc.initArgs.showGuide)
		{
			guideView.setupViews();
			guideView.setVisibility(View.VISIBLE);
		}
	}
}
