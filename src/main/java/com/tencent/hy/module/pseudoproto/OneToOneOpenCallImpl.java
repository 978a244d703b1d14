/*
 * Opens the one-to-one call screen as the anchor through an implicit intent, then finishes every
 * tracked live-start, room and karaoke-room activity. A null map returns true with no action, and
 * any parse failure returns false before the intent is sent.
 */
package com.tencent.hy.module.pseudoproto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.kroomactivity.KSongRoomActivity;
import com.tencent.now.app.start.StartLiveActivity;
import com.tencent.now.app.videoroom.RoomActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OneToOneOpenCallImpl
  implements Processor
{
  public static boolean isCallPending = false;
  
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras)
  {
    LogUtil.info("OneToOneOpenCallImpl", "process");
    if (uriParams == null) {
      return true;
    }
    try
    {
      String anchorId = uriParams.get("anchorid");
      String userId = uriParams.get("userid");
      String mediaType = uriParams.get("mediatype");
      String orderId = uriParams.get("orderid");
      // isVideo is true only for mediatype "0"; a missing mediatype throws here, and the method
      // returns false with nothing started.
      boolean bool = mediaType.equals("0");
      Intent localIntent = new Intent();
      localIntent.setAction("com.tencent.now.app.onetoone.phone");
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("isAnchor", true);
      localBundle.putBoolean("isVideo", bool);
      // A missing or non-numeric userid also throws before startActivity is reached.
      localBundle.putLong("uid", Long.valueOf(userId).longValue());
      localBundle.putString("orderId", orderId);
      localIntent.putExtras(localBundle);
      localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AppRuntime.getContext().startActivity(localIntent);
      // Finishing runs after the call screen has been started, and it walks the whole list of
      // tracked activities, not just the top one.
      List<Activity> localList = AppRuntime.getActivityMgr().getActivityList();
      if (localList != null)
      {
        Iterator<Activity> localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          Activity localActivity = localIterator.next();
          if (((localActivity instanceof StartLiveActivity)) || ((localActivity instanceof RoomActivity)) || ((localActivity instanceof KSongRoomActivity))) {
            localActivity.finish();
          }
        }
      }
      return true;
    }
    catch (Exception localException)
    {
      LogUtil.error("OneToOneOpenCallImpl", "OneToOneOpenCallImpl process error: " + localException.getMessage());
    }
    return false;
  }
}
