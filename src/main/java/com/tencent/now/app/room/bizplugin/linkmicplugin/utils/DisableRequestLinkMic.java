package com.tencent.now.app.room.bizplugin.linkmicplugin.utils;

import android.app.Activity;

import com.tencent.now.app.misc.ui.UIUtil;

/**
 * Tells the viewer that link mic can't be asked for now (show), or that the request went out
 * (requestLinkMic, from the truth-or-dare challenge).
 */
public class DisableRequestLinkMic
{
	public static void show(Activity activity)
	{
		if (activity != null && !activity.isFinishing())
		{
			UIUtil.showToast("主播暂未开启连麦", true, 0);
		}
	}

	public static void requestLinkMic(Activity activity)
	{
		if (activity != null && !activity.isFinishing())
		{
			UIUtil.showToast("已申请连麦，请等待主播接受", true, 0);
		}
	}
}
