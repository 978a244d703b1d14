/*
 * Opens a room from pseudo-protocol parameters: it reads the room id and source values, marks the
 * bundle with room type 4001 and starts KSongRoomActivity, unless that room is already current.
 * Any exception is logged and reported as false.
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

@Deprecated //弃用
public class openWawajiRoomImpl implements Processor {
  private static final String TAG = "openWawajiRoomImpl";

  @Override
  public boolean process(Map<String ,String> protoMap, Bundle extraBundle) {
    try {
      String roomIdStr = protoMap.get("roomid");
      LogUtil.info(TAG, "roomid is: " + roomIdStr);
      String sourceStr = protoMap.get("source");
      String roomDataUrl = protoMap.get("url");
      String startSource = protoMap.get("startsrc");
      // Long.valueOf throws on a missing or non-numeric id, which the outer catch turns into
      // false.
      long roomId = Long.valueOf(roomIdStr);
      extraBundle.putInt("roomType", 4001);
      // A room id of 0 opens nothing but still returns true.
      if (roomId != 0) {
        int source = 0;
        if (!TextUtils.isEmpty(sourceStr)) {
          try {
            source = Integer.valueOf(sourceStr);
          } catch (NumberFormatException exception) {
            // A non-numeric source is used as the start source when startsrc is empty; source then
            // stays 0.
            if (TextUtils.isEmpty(startSource)) {
              startSource = sourceStr;
            }
          }
        }

        // A _from value in the bundle overrides the source: 0 gives 2, 1 gives 6, and an absent
        // value (-1) or any other value keeps it.
        int extraFrom = extraBundle.getInt("_from", -1);
        if (extraFrom == 0) {
          source = 2;
        } else if (extraFrom == 1) {
          source = 6;
        }
        Activity currentActivity = AppRuntime.getActivityMgr().getTopActivity();
        // When that room is already current, events are posted instead of opening it again, except
        // when the top activity is the short-video player.
        if (KSongRoomActivity.currentRoomid == roomId &&
            !currentActivity.getLocalClassName()
                .equals("com.tencent.shortvideoplayer.StoryPlayVideoActivity")) {
          LogUtil.debug(TAG, "正在打开的房间id " + roomId + "与正在开播的房间号一致，不打开新的房间");
          EventCenter.post(new OpenLivingRoomEvent());
          AppRuntime.getComponent(MultiProcessEvent.class).post("finish_web_record", null);
        } else {
          LogUtil.error(TAG, "Open Claw Machine room");
          KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), roomId, extraBundle,
                          roomDataUrl, source, startSource);

        }
      }
    } catch (Exception ex) {
      LogUtil.error(TAG,"OpenKSongRoomImpl error: "+ex.getMessage());
      return false;
    }
    return true;
  }
}
