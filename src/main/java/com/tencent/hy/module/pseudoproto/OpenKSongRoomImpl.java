/*
 * Opens a K room from the roomid, source, url and startsrc parameters and writes roomType 2001
 * into data. Source is parsed as in the general room-entry processor, including the _from
 * override. If the room is already current and the short-video player is not on top, it posts the
 * same two events instead of starting a room. It returns true unless roomid is missing or
 * non-numeric.
 */
package com.tencent.hy.module.pseudoproto;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.event.OpenLivingRoomEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.kroomactivity.KSongRoomActivity;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;

import java.util.Map;

public class OpenKSongRoomImpl implements Processor 
{
	@Override
	public boolean process(Map<String, String> uriParams, Bundle data)
	{
		try
		{
			String strRoomID = uriParams.get("roomid");
			String strSource = uriParams.get("source");
			String strUrl = uriParams.get("url");
			String startsrc = uriParams.get("startsrc");//房间开始来源
			long roomid = Long.valueOf(strRoomID);
			// roomType is written even when roomid is 0 and nothing is opened.
			data.putInt("roomType", 2001);
			if(roomid != 0)
			{
				int source = 0;
				if(!TextUtils.isEmpty(strSource)){
					// A non-numeric source becomes startsrc when none was given, and source stays
					// 0.
					try{
						source = Integer.valueOf(strSource);
					}catch(NumberFormatException e){
						if(TextUtils.isEmpty(startsrc))
						{
							startsrc = strSource;
						}
					}
				}
				// _from 0 forces source 2 and _from 1 forces source 6; the default -1 keeps the
				// parsed value.
				int appFrom = data.getInt("_from", -1);
				if (appFrom == 0) {
					source = 2;
				} else if (appFrom == 1) {
					source = 6;
				}
				//正在开播的房间与点击进入的一致
				Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
				// Unlike OpenEnterRoomImpl, this branch does not return early; both paths fall
				// through to return true.
				if (KSongRoomActivity.currentRoomid == roomid && !topActivity.getLocalClassName()
						.equals("com.tencent.shortvideoplayer.StoryPlayVideoActivity")){
					LogUtil.debug("openkroom_log", "正在打开的房间id " + roomid + "与正在开播的房间号一致，不打开新的房间");
					EventCenter.post(new OpenLivingRoomEvent());

					AppRuntime.getComponent(MultiProcessEvent.class).post("finish_web_record", null);
				}else{
					LogUtil.error("openkroom_log", "Open K room");
					KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), roomid, data, strUrl, source,startsrc);
				}
			}
			return true;
		}
		catch (Exception e) {
			LogUtil.error("openkroom_log", "OpenKSongRoomImpl error: " + e.getMessage());
		}
		return false;
	}

}
