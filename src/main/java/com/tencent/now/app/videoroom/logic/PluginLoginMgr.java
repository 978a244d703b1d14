package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.RoomActivity;

/**
 * Login from inside a room: once the user has signed in, reOpenRoom enters the open room again
 * with the same intent, so it runs under the new account.
 */
public class PluginLoginMgr implements RuntimeComponent {

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
  }

  public void reOpenRoom() {
    for (Activity activity : AppRuntime.getActivityMgr().getActivityList()) {
      if (activity instanceof RoomActivity && !activity.isFinishing()) {
        Intent intent = new Intent(activity.getIntent());
        LogUtil.info("PluginLoginMgr", "reopen room " + intent.getLongExtra("room_id", 0));
        activity.finish();
        RoomActivity.startRoomActivity(AppRuntime.getContext(), intent);
        return;
      }
    }
  }
}
