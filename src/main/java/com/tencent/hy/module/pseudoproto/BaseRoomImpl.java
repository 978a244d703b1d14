/*
 * Turns parsed URI parameters and a caller's extras Bundle into opening a live room.
 * processOpenNormalRoom reads the parameters, writes some defaults back into extras and works out
 * the referer. It then goes to the karaoke room, to the room that is already open, or to one of
 * four RoomActivity launches, and sends a click report. The mainActivityPending field persists
 * across calls on the same instance. Any exception is logged and turns into false, while a room id
 * of 0 launches nothing yet returns true.
 */
package com.tencent.hy.module.pseudoproto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.event.OpenLivingRoomEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.kroomactivity.KSongRoomActivity;
import com.tencent.now.app.mainpage.logic.AutoPlayerMgr;
import com.tencent.now.app.mainpage.logic.NewRcmdDataMgr;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import java.util.Map;

public class BaseRoomImpl {
  /**
   * Starts true and becomes false once this instance has launched LiveMainActivity, so later calls
   * on the same instance skip that launch.
   */
  boolean mainActivityPending = true;

  public boolean processOpenNormalRoom(Map<String, String> uriParams, Bundle extras) {
    try {
      String roomIdText = uriParams.get("roomid");
      String type = uriParams.get("type");
      String enterSource = uriParams.get("startsrc");
      String anchorId = uriParams.get("anchorId");
      String key = uriParams.get("key");
      String imageUrl = uriParams.get("url");
      // Image precedence is roomimgurl, then url, then extras imageUri; for example, an empty url,
      // imageUri "a" and roomimgurl "b" give "b".
      if ((TextUtils.isEmpty(imageUrl)) && (extras.containsKey("imageUri"))) {
        imageUrl = extras.getString("imageUri");
      }
      String roomImgUrl = uriParams.get("roomimgurl");
      if (!TextUtils.isEmpty(roomImgUrl)) {
        imageUrl = roomImgUrl;
      }
      String index = uriParams.get("index");
      String fromId = uriParams.get("fromid");
      String label = uriParams.get("mLabel");
      String roomType;
      if (uriParams.containsKey("roomtype")) {
        roomType = uriParams.get("roomtype");
      } else {
        roomType = "0";
      }
      String avSig = uriParams.get("av_sig");
      extras.putString("av_sig", avSig);
      int avSigTimestamp = 0;
      // A missing or non-numeric av_sig_timestamp leaves 0, because Integer.parseInt(null) also
      // throws and is caught here.
      try {
        avSigTimestamp = Integer.parseInt(uriParams.get("av_sig_timestamp"));
      } catch (Exception localException3) {
        // keep the default value
      }
      extras.putInt("av_sig_timestamp", avSigTimestamp);

      // Values already in extras win, and the URI value, then "0", only fill the gap; the index
      // launch below reads the result back.
      if (!extras.containsKey("enter_record_if_finish")) {
        if (uriParams.containsKey("enter_record_if_finish")) {
          extras.putString("enter_record_if_finish", uriParams.get("enter_record_if_finish"));
        } else {
          extras.putString("enter_record_if_finish", "0");
        }
      }
      // Same pattern for timestamp: an absent or unparsable value gives -1L.
      if (!extras.containsKey("timestamp")) {
        long timestamp = -1L;
        if (uriParams.containsKey("timestamp")) {
          try {
            timestamp = Long.parseLong(uriParams.get("timestamp"));
          } catch (Exception localException2) {
            // keep the default value
          }
        }
        extras.putLong("timestamp", timestamp);
      }
      String listName = "";
      if (extras != null) {
        if (extras.containsKey("listname")) {
          listName = extras.getString("listname");
        }
      }
      // Unlike the timestamps, a non-numeric tinyIdForImSdk or roomid is not caught locally, so
      // the outer catch returns false and nothing opens.
      long tinyIdForImSdk = 0L;
      String tinyIdText = uriParams.get("tinyIdForImSdk");
      if (!TextUtils.isEmpty(tinyIdText)) {
        tinyIdForImSdk = Long.valueOf(tinyIdText).longValue();
      }
      long roomId = Long.valueOf(roomIdText).longValue();
      int referer = 0;
      // Room id 0 falls through to return true without launching or reporting anything.
      if (roomId != 0L) {
        LogUtil.info("openroom_log", "进房时间日志：观众端点击进房时间");
        // Referer comes from type, else from source; a non-numeric value counts as 0 and becomes
        // the enter source when none was given. For example, type "hot" with no startsrc gives
        // referer 0 and enterSource "hot", and then source is tried.
        if (!TextUtils.isEmpty(type)) {
          try {
            referer = Integer.valueOf(type).intValue();
          } catch (NumberFormatException localNumberFormatException1) {
            referer = 0;
            if (TextUtils.isEmpty(enterSource)) {
              enterSource = type;
            }
          }
        }
        if (referer == 0) {
          String source = uriParams.get("source");
          if (!TextUtils.isEmpty(source)) {
            try {
              referer = Integer.valueOf(source).intValue();
            } catch (NumberFormatException localNumberFormatException2) {
              referer = 0;
              if (TextUtils.isEmpty(enterSource)) {
                enterSource = source;
              }
            }
          }
        }
        // _from overrides both: 0 maps to 2, 1 maps to 6, and -1 or any other value keeps the
        // parsed referer.
        int from = extras.getInt("_from", -1);
        if (from == 0) {
          referer = 2;
        } else if (from == 1) {
          referer = 6;
        }
        Intent localIntent = new Intent();
        localIntent.putExtra("room_id", roomId);
        localIntent.putExtra("sub_room_id", 0L);
        localIntent.putExtra("url", imageUrl);
        localIntent.putExtra("referer", referer);
        localIntent.putExtra("entersource", enterSource);
        localIntent.putExtra("listname", listName);
        localIntent.putExtra("mLabel", label);
        localIntent.putExtra("colMode", NewRcmdDataMgr.getRcmdColMode());
        localIntent.putExtra("tinyIdForImSdk", tinyIdForImSdk);
        localIntent.putExtra("raw_url", extras.getString("raw_url", ""));
        localIntent.putExtra("av_sig", avSig);
        localIntent.putExtra("av_sig_timestamp", avSigTimestamp);
        localIntent.putExtra("anchorId", anchorId);
        Bundle localBundle = new Bundle();
        localBundle.putString("advertising_sign", extras.getString("advertising_sign", ""));
        localIntent.putExtra("extend_bundle", localBundle);
        // Roomtype "8001" goes to KSongRoomActivity with roomType copied into extras, and it skips
        // the same-room check, the main activity launch and the report.
        if ("8001".equals(roomType)) {
          extras.putInt("roomType", Integer.valueOf(roomType));
          KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), roomId, extras, imageUrl, referer, enterSource);
          return true;
        }
        Activity localActivity = AppRuntime.getActivityMgr().getTopActivity();
        // When this room is already the current one and the top activity is not the story player,
        // no room opens; an in-process event and a cross-process finish_web_record message are
        // posted instead, and no report is sent.
        if ((RoomActivity.currentRoomid == roomId)
            && (!localActivity.getLocalClassName().equals("com.tencent.shortvideoplayer.StoryPlayVideoActivity"))) {
          LogUtil.debug("openroom_log", "正在打开的房间id " + roomId + "与正在开播/直播的房间号一致，不打开新的房间");
          EventCenter.post(new OpenLivingRoomEvent());
          AppRuntime.getComponent(MultiProcessEvent.class).post("finish_web_record", null);
        } else {
          // The flag only drops to false when this launch actually happens, so a main activity
          // that already exists leaves it true.
          if (mainActivityPending) {
            if (!LiveMainActivity.checkIsCreate()) {
              Intent localIntent2 = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
              localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              AppRuntime.getContext().startActivity(localIntent2);
              mainActivityPending = false;
            }
          }
          // A non-empty key takes the key overload. Otherwise a non-empty index sends the prepared
          // intent with index, enter_record_if_finish and timestamp, fromid "kandian_video" passes
          // fromId, and anything else uses the plain overload.
          if (TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(index)) {
              // Integer.valueOf throws on a non-numeric index, which ends in the outer catch and a
              // return of false.
              localIntent.putExtra("index", Integer.valueOf(index));
              localIntent.putExtra("enter_record_if_finish", extras.getString("enter_record_if_finish", "0"));
              localIntent.putExtra("timestamp", extras.getLong("timestamp", -1L));
              RoomActivity.startRoomActivity(AppRuntime.getContext(), localIntent);
            } else if ("kandian_video".equals(fromId)) {
              RoomActivity.startRoomActivity(AppRuntime.getContext(), roomId, extras, imageUrl, referer, fromId, tinyIdForImSdk, extras.getString("raw_url", ""), enterSource);
            } else {
              RoomActivity.startRoomActivity(AppRuntime.getContext(), roomId, extras, imageUrl, referer, tinyIdForImSdk, extras.getString("raw_url", ""), enterSource);
            }
          } else {
            RoomActivity.startRoomActivity(AppRuntime.getContext(), roomId, key, tinyIdForImSdk, extras.getString("raw_url", ""), referer, enterSource, extras);
            LogUtil.info("OpenRoomImpl", "secret live");
          }

          int anchorRoomType = RoomContext.parseRoomType(anchorId);
          ReportTask localReportTask = new ReportTask().setAction("click").putString("roomid", roomIdText).putString("anchor", anchorId);

          // Reporting keys off the raw type string, not the final referer: "1" reports to hot_tab,
          // "2" to follow_tab, and any other value sends nothing.
          if (String.valueOf(1).equals(type)) {
            // whether the clicked room is the one currently auto playing
            int autoPlaying;
            if ((anchorId != null) && (anchorId.equals(AppRuntime.getComponent(AutoPlayerMgr.class).getAnchorId()))) {
              autoPlaying = 1;
              LogUtil.info("openroom_log", "click an auto playing room");
            } else {
              autoPlaying = 0;
            }
            localReportTask.setModule("hot_tab").putInt("obj1", NewRcmdDataMgr.getRcmdColMode()).putInt("obj2", anchorRoomType);
            localReportTask.putString("obj3", label == null ? "" : label);
            // res1 is 1 when the clicked anchor is the one AutoPlayerMgr is playing, else 2.
            localReportTask.putInt("res1", autoPlaying != 0 ? 1 : 2);
            localReportTask.putString("res4", extras.getString("advertising_sign", ""));
            localReportTask.report();
          } else if (String.valueOf(2).equals(type)) {
            localReportTask.setModule("follow_tab");
            localReportTask.report();
          }
        }
      }
      return true;
    } catch (Exception localException1) {
      LogUtil.error("psedoproto_log", "openroomimpl error: " + localException1.getMessage());
      return false;
    }
  }
}
