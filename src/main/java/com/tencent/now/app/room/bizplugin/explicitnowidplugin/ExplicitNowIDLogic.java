/*
 * At init, finds the live_anchorid_view and gives it the app id from AppConfig and the room's
 * anchor id; if the view is absent, nothing is shown. Nothing updates the view after init.
 */
package com.tencent.now.app.room.bizplugin.explicitnowidplugin;

import android.content.Context;

import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorExplicitIDView;
import com.tencent.room.R;

/**
 * Shows the anchor's public id in the room.
 */
public class ExplicitNowIDLogic extends BaseRoomLogic
{
	@Override
	public void init(Context context, RoomContext rc)
	{
		super.init(context, rc);
		AnchorExplicitIDView idView = findView(R.id.live_anchorid_view);
		if (idView != null)
		{
			idView.setAnchorExplicitID(AppConfig.getAppId(), rc.getAnchorId());
		}
	}
}
