/*
 * Opens a game room from a request's parameters. It copies enter_record_if_finish (default "0")
 * and timestamp (default -1) into data and sets room_type 3001. It then starts the game room only
 * when roomid is nonzero. A missing or non-numeric appid, roomid or referer throws, and the outer
 * catch logs it and returns false.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.kroomactivity.KSongRoomActivity;

import java.util.Map;

@Deprecated
public class OpenGameRoomImpl  implements Processor 
{
	@Override
	public boolean process(Map<String, String> uriParams, Bundle data)
	{
		try
		{
			String strRoomID = uriParams.get("roomid");
			String strSource = uriParams.get("referer");
			String strUrl = uriParams.get("url");
			String startsrc = uriParams.get("startsrc");//房间开始来源

			String bIfGoPlay = "0";
			if(uriParams.containsKey("enter_record_if_finish"))
			{
				bIfGoPlay = uriParams.get("enter_record_if_finish");
				data.putString("enter_record_if_finish", bIfGoPlay);
			}
			else
			{
				data.putString("enter_record_if_finish", "0");
			}
			
			// -1 marks a missing or unparseable timestamp; a bad value is ignored rather than
			// failing the request.
			long nTimeStamp = -1;
			if(uriParams.containsKey("timestamp"))
			{
				
				try
				{
					nTimeStamp = Long.parseLong(uriParams.get("timestamp"));
				}
				catch(Exception e)
				{
					
				}
			}		
			data.putLong("timestamp", nTimeStamp);
			
			String appid = uriParams.get("appid");
			// appid is parsed before the roomid check, so a missing appid fails the request even
			// when roomid is 0.
			int nAppId = Integer.parseInt(appid);
			long roomid = Long.valueOf(strRoomID);
			// Written under room_type, a different key from the roomType that the other room
			// processors write.
			data.putInt("room_type", 3001);
			LogUtil.info("opengameroom_log", "web create --- roomid is "+roomid);
			LogUtil.info("opengameroom_log", "web create --- referer is "+0);
			LogUtil.info("opengameroom_log", "web create --- appId is "+nAppId);
			if(roomid != 0)
			{
				int source = 0;
				// Unlike the other room processors, a non-numeric referer is not tolerated here:
				// it throws and the method returns false.
				if(!TextUtils.isEmpty(strSource)){
					source = Integer.valueOf(strSource);
				}
				KSongRoomActivity.startGameRoomActivity(AppRuntime.getContext(), 
						roomid, strUrl, source, nAppId, data,startsrc);
			}
			return true;
		}
		catch (Exception e) 
		{
			LogUtil.error("opengameroom_log", "OpenGameSong  RoomImpl error: " + e.getMessage());
		}
		return false;
	}
}
