/*
 * Opens a private-message view for the user id in the "uid" parameter, choosing how by the current
 * top activity. Inside a room activity it shows the message fragment over the room. Elsewhere it
 * first makes sure the main page is running, then starts the chat activity for a non-zero friend
 * id, or asks the extension center to switch the main page to its message tab. The same bundle,
 * created when null, carries the friend id in both paths, and the method always returns true.
 */
package com.tencent.hy.module.pseudoproto;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.base.Global;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.privatemessage.activity.PMChatActivity;
import com.tencent.now.app.privatemessage.fragment.PMFragmentHelper;
import com.tencent.now.app.privatemessage.utils.PMCommonUtils;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import java.util.Iterator;
import java.util.Map;

public class OpenPMChatImpl
  implements Processor
{
  final String tag = "openpm";
  
  public OpenPMChatImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    // A friend id of 0 is treated below as "no specific conversation", so it is never put into the
    // bundle.
    long friendId = PMCommonUtils.stringToLong(map.get("uid"));
    LogUtil.info("openpm", "process open pm, friendID " + friendId);
    Activity activity = null;
    try
    {
      // A failed lookup is only logged and leaves activity null, which falls through to the
      // non-room branch.
      activity = AppRuntime.getActivityMgr().getTopActivity();
    }
    catch (Exception e)
    {
      LogUtil.error("openPMChatImpl", "get top activity error.");
    }
    if ((activity instanceof RoomActivity))
    {
      if (bundle == null) {
        bundle = new Bundle();
      }
      if (friendId != 0L) {
        bundle.putLong("friend_id", friendId);
      }
      PMFragmentHelper.getInstance().showPMFragment(true, ((RoomActivity)activity).getSupportFragmentManager(), bundle);
    }
    else
    {
      Intent intent = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
      // When the main activity can't be resolved, the running-task check and the main-page start
      // are skipped, but the chat or tab jump below still happens.
      ComponentName name = intent.resolveActivity(Global.getPackageManager());
      if (name != null)
      {
        // start the main page only when no running task is based on it
        boolean running = false;
        // getRunningTasks is capped at 10 entries, so a task beyond that count is not seen and the
        // main page would be started again.
        Iterator<ActivityManager.RunningTaskInfo> iterator = ((ActivityManager)Global.getSystemService("activity")).getRunningTasks(10).iterator();
        while (iterator.hasNext())
        {
          if (iterator.next().baseActivity.equals(name))
          {
            running = true;
            break;
          }
        }
        if (!running)
        {
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          AppRuntime.getContext().startActivity(intent);
        }
      }
      if (bundle == null) {
        bundle = new Bundle();
      }
      if (friendId != 0L)
      {
        bundle.putLong("friend_id", friendId);
        Intent chatIntent = new Intent(AppRuntime.getContext(), PMChatActivity.class);
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatIntent.putExtras(bundle);
        AppRuntime.getContext().startActivity(chatIntent);
      }
      else
      {
        // With no friend id, the message tab is requested through the "jump_to_tab" extension
        // instead of opening a chat.
        ExtensionData data = new ExtensionData();
        data.putString("tab", "msg");
        ExtensionCenter.callExtension("jump_to_tab", data);
      }
    }
    return true;
  }
}
