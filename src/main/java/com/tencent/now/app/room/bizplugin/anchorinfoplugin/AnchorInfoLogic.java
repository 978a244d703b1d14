/*
 * Finds the anchor info control in the room layout at init, binds it to the room's activity and
 * room context, forwards viewer counts to it, and releases it on release. Each call made after
 * release, or when the view was not found, is skipped because the field is then null.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorInfoCtrl;
import com.tencent.room.R;

/**
 * Binds the anchor info bar (avatar, name, viewer count, follow and fans pendants) to the room.
 */
public class AnchorInfoLogic extends BaseRoomLogic
{
	private AnchorInfoCtrl anchorInfoCtrl;

	@Override
	public void init(Context context, RoomContext rc)
	{
		super.init(context, rc);
		anchorInfoCtrl = findView(R.id.anchor_info);
		// Binding needs a FragmentActivity; under any other activity the control is found but
		// never bound.
		if (anchorInfoCtrl != null && getActivity() instanceof FragmentActivity)
		{
			anchorInfoCtrl.bindRoom((FragmentActivity) getActivity(), rc, rc.isAnchor(), false);
		}
	}

	public void setUserNum(int count)
	{
		if (anchorInfoCtrl != null)
		{
			anchorInfoCtrl.setUserNum(count);
		}
	}

	@Override
	public void release()
	{
		if (anchorInfoCtrl != null)
		{
			anchorInfoCtrl.release();
			anchorInfoCtrl = null;
		}
		super.release();
	}
}
