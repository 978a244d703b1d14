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

/**
 * Turns the parameters of an open-room request into a room launch. Returns false if any step
 * throws, including a missing or non-numeric roomid.
 */
public class BaseRoomImpl {
  /**
   * Lets this instance start the main activity at most once, and only while it is not yet created.
   */
  boolean mainActivityPending = true;

  public boolean processOpenNormalRoom(Map<String, String> uriParams, Bundle extras) {
    try {
      String str1 = uriParams.get("roomid");
      String str2 = uriParams.get("type");
      String str3 = uriParams.get("startsrc");
      String str4 = uriParams.get("anchorId");
      String str5 = uriParams.get("key");
      String str16 = uriParams.get("url");
      // The image URL comes from "url", or else from the bundle's imageUri. A non-empty roomimgurl
      // overrides both.
      if ((TextUtils.isEmpty(str16)) && (extras.containsKey("imageUri"))) {
        str16 = extras.getString("imageUri");
      }
      String str17 = uriParams.get("roomimgurl");
      if (!TextUtils.isEmpty(str17)) {
        str16 = str17;
      }
      String str18 = uriParams.get("index");
      String str19 = uriParams.get("fromid");
      String str20 = uriParams.get("mLabel");
      String str21;
      // Only roomtype "8001" changes the route below. A missing roomtype counts as "0".
      if (uriParams.containsKey("roomtype")) {
        str21 = uriParams.get("roomtype");
      } else {
        str21 = "0";
      }
      String str22 = uriParams.get("av_sig");
      extras.putString("av_sig", str22);
      // 0 when av_sig_timestamp is absent or not an int. The same value goes into the bundle and
      // the intent.
      int i8 = 0;
      try {
        i8 = Integer.parseInt(uriParams.get("av_sig_timestamp"));
      } catch (Exception localException3) {
        // keep the default value
      }
      extras.putInt("av_sig_timestamp", i8);

      // A value already in the bundle wins over the map. The defaults are "0" and -1L.
      if (!extras.containsKey("enter_record_if_finish")) {
        if (uriParams.containsKey("enter_record_if_finish")) {
          extras.putString("enter_record_if_finish", uriParams.get("enter_record_if_finish"));
        } else {
          extras.putString("enter_record_if_finish", "0");
        }
      }
      if (!extras.containsKey("timestamp")) {
        long l1 = -1L;
        if (uriParams.containsKey("timestamp")) {
          try {
            l1 = Long.parseLong(uriParams.get("timestamp"));
          } catch (Exception localException2) {
            // keep the default value
          }
        }
        extras.putLong("timestamp", l1);
      }
      String str25 = "";
      if (extras != null) {
        if (extras.containsKey("listname")) {
          str25 = extras.getString("listname");
        }
      }
      long l2 = 0L;
      String str6 = uriParams.get("tinyIdForImSdk");
      if (!TextUtils.isEmpty(str6)) {
        // A non-empty value that is not a number throws, so the whole method returns false.
        l2 = Long.valueOf(str6).longValue();
      }
      long l3 = Long.valueOf(str1).longValue();
      int i3 = 0;
      // Room id 0 launches nothing but still returns true.
      if (l3 != 0L) {
        LogUtil.info("openroom_log", "进房时间日志：观众端点击进房时间");
        // Referer comes from "type", or from "source" if that gives 0. A non-numeric value becomes
        // the entry source when startsrc is empty. For example, type="feed" with no startsrc gives
        // referer 0 and entersource "feed".
        if (!TextUtils.isEmpty(str2)) {
          try {
            i3 = Integer.valueOf(str2).intValue();
          } catch (NumberFormatException localNumberFormatException1) {
            i3 = 0;
            if (TextUtils.isEmpty(str3)) {
              str3 = str2;
            }
          }
        }
        if (i3 == 0) {
          String str7 = uriParams.get("source");
          if (!TextUtils.isEmpty(str7)) {
            try {
              i3 = Integer.valueOf(str7).intValue();
            } catch (NumberFormatException localNumberFormatException2) {
              i3 = 0;
              if (TextUtils.isEmpty(str3)) {
                str3 = str7;
              }
            }
          }
        }
        // The caller's _from overrides everything above: 0 gives referer 2 and 1 gives referer 6.
        int i4 = extras.getInt("_from", -1);
        if (i4 == 0) {
          i3 = 2;
        } else if (i4 == 1) {
          i3 = 6;
        }
        // This intent is launched only by the "index" branch. The other branches pass the same
        // values as arguments.
        Intent localIntent = new Intent();
        localIntent.putExtra("room_id", l3);
        localIntent.putExtra("sub_room_id", 0L);
        localIntent.putExtra("url", str16);
        localIntent.putExtra("referer", i3);
        localIntent.putExtra("entersource", str3);
        localIntent.putExtra("listname", str25);
        localIntent.putExtra("mLabel", str20);
        localIntent.putExtra("colMode", NewRcmdDataMgr.getRcmdColMode());
        localIntent.putExtra("tinyIdForImSdk", l2);
        localIntent.putExtra("raw_url", extras.getString("raw_url", ""));
        localIntent.putExtra("av_sig", str22);
        localIntent.putExtra("av_sig_timestamp", i8);
        localIntent.putExtra("anchorId", str4);
        Bundle localBundle = new Bundle();
        localBundle.putString("advertising_sign", extras.getString("advertising_sign", ""));
        localIntent.putExtra("extend_bundle", localBundle);
        // The karaoke room returns here, before the duplicate-room check and the click report.
        if ("8001".equals(str21)) {
          extras.putInt("roomType", Integer.valueOf(str21));
          KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), l3, extras, str16, i3, str3);
          return true;
        }
        Activity localActivity = AppRuntime.getActivityMgr().getTopActivity();
        // The requested room is already open, so no new room starts unless the top activity is the
        // story player. Listeners are told instead, and the web record page is asked to close.
        if ((RoomActivity.currentRoomid == l3)
            && (!localActivity.getLocalClassName().equals("com.tencent.shortvideoplayer.StoryPlayVideoActivity"))) {
          LogUtil.debug("openroom_log", "正在打开的房间id " + l3 + "与正在开播/直播的房间号一致，不打开新的房间");
          EventCenter.post(new OpenLivingRoomEvent());
          AppRuntime.getComponent(MultiProcessEvent.class).post("finish_web_record", null);
        } else {
          if (mainActivityPending) {
            if (!LiveMainActivity.checkIsCreate()) {
              Intent localIntent2 = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
              localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              AppRuntime.getContext().startActivity(localIntent2);
              mainActivityPending = false;
            }
          }
          // A non-empty "key" opens the room through the key path. Without one, a non-empty
          // "index" goes through the prepared intent, otherwise fromid "kandian_video" picks its
          // own overload.
          if (TextUtils.isEmpty(str5)) {
            if (!TextUtils.isEmpty(str18)) {
              // A non-numeric index throws here and the method returns false, even though the main
              // activity may already have been started.
              localIntent.putExtra("index", Integer.valueOf(str18));
              localIntent.putExtra("enter_record_if_finish", extras.getString("enter_record_if_finish", "0"));
              localIntent.putExtra("timestamp", extras.getLong("timestamp", -1L));
              RoomActivity.startRoomActivity(AppRuntime.getContext(), localIntent);
            } else if ("kandian_video".equals(str19)) {
              RoomActivity.startRoomActivity(AppRuntime.getContext(), l3, extras, str16, i3, str19, l2, extras.getString("raw_url", ""), str3);
            } else {
              RoomActivity.startRoomActivity(AppRuntime.getContext(), l3, extras, str16, i3, l2, extras.getString("raw_url", ""), str3);
            }
          } else {
            RoomActivity.startRoomActivity(AppRuntime.getContext(), l3, str5, l2, extras.getString("raw_url", ""), i3, str3, extras);
            LogUtil.info("OpenRoomImpl", "secret live");
          }

          int i1 = RoomContext.parseRoomType(str4);
          ReportTask localReportTask = new ReportTask().setAction("click").putString("roomid", str1).putString("anchor", str4);

          // Only type "1" (hot tab) and type "2" (follow tab) send a click report.
          if (String.valueOf(1).equals(str2)) {
            // whether the clicked room is the one currently auto playing
            int i2;
            if ((str4 != null) && (str4.equals(AppRuntime.getComponent(AutoPlayerMgr.class).getAnchorId()))) {
              i2 = 1;
              LogUtil.info("openroom_log", "click an auto playing room");
            } else {
              i2 = 0;
            }
            localReportTask.setModule("hot_tab").putInt("obj1", NewRcmdDataMgr.getRcmdColMode()).putInt("obj2", i1);
            localReportTask.putString("obj3", str20 == null ? "" : str20);
            // 1 when the clicked room's anchor is the one auto-playing, otherwise 2.
            localReportTask.putInt("res1", i2 != 0 ? 1 : 2);
            localReportTask.putString("res4", extras.getString("advertising_sign", ""));
            localReportTask.report();
          } else if (String.valueOf(2).equals(str2)) {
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
