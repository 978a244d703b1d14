/*
 * Starts the K-song room creation screen with the caller's data bundle. Before that it sends a
 * "room_pre"/"create" report tagged with the signed-in user's uin. The optional referer parameter
 * defaults to 0. A non-numeric referer, or any exception from the report, is logged and returns
 * false without opening the screen.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.util.ReportUtils;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.kroomactivity.KRoomCreateActivity;

import java.util.Map;

public class OpenKSongRoomCreateImpl implements Processor {

	@Override
	public boolean process(Map<String, String> uriParams, Bundle data) 
	{
		try
		{
			String strRefer = uriParams.get("referer");
			int referer = 0;
			if(!TextUtils.isEmpty(strRefer)){
				referer = Integer.valueOf(strRefer);
			}
			// The report runs before the screen starts, so an exception while building or sending
			// it prevents the screen from opening.
			ReportUtils.createReport("room_pre", "create").
			addKeyValue("anchor", UserManager.getInstance().getSelfInfo().uin).send();
			KRoomCreateActivity.startRoomCreateActivity(AppRuntime.getContext(), referer ,data
					);
			return true;
		}
		catch (Exception e) {
			LogUtil.error("openkroom_create_log", "OpenKSongRoomImpl error: " + e.getMessage());
			return false;
		}
	}

}
