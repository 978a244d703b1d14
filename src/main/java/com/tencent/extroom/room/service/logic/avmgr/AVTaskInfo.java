/*
 * Builds task records, each with a numeric type, a creation time in milliseconds and a parameter
 * map keyed by fixed strings. The link-mic and uin tasks start their expiry clock when created,
 * while the unbounded task never expires and has no parameter map.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import android.graphics.Rect;

import java.util.HashMap;

public class AVTaskInfo
{
  public HashMap<String, Object> params;
  public int type;
  public long timestamp;

  public static AVTaskInfo createLinkMicTask(int linkMicType, boolean isPreview, byte[] sig, Rect rect)
  {
    AVTaskInfo taskInfo = new AVTaskInfo();
    taskInfo.type = 5;
    taskInfo.timestamp = System.currentTimeMillis();
    taskInfo.params = new HashMap<>();
    taskInfo.params.put("linkmictype", linkMicType);
    taskInfo.params.put("isPreview", isPreview);
    taskInfo.params.put("sig", sig);
    taskInfo.params.put("rect", rect);
    return taskInfo;
  }

  public static AVTaskInfo createUinTask(String uin, Rect rect)
  {
    AVTaskInfo taskInfo = new AVTaskInfo();
    taskInfo.type = 1;
    taskInfo.timestamp = System.currentTimeMillis();
    taskInfo.params = new HashMap<>();
    taskInfo.params.put("uin", uin);
    taskInfo.params.put("rect", rect);
    return taskInfo;
  }

  public static AVTaskInfo createUnboundedTask()
  {
    AVTaskInfo taskInfo = new AVTaskInfo();
    taskInfo.type = 9;
    // -1 exempts this task from expiry, and params stays null, so readers must not assume a map.
    taskInfo.timestamp = -1L;
    return taskInfo;
  }

  // A timestamp of -1 never expires; other tasks are valid for 10 seconds.
  public boolean isValid()
  {
    // Seconds are truncated by integer division, so an age of 10999 ms gives 10 and is still
    // valid, while 11000 ms gives 11 and is not.
    return (this.timestamp == -1L) || ((System.currentTimeMillis() - this.timestamp) / 1000L <= 10L);
  }
}
