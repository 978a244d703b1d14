/*
 * A runtime component with no lifecycle work that names a push type as "push" plus its number, so
 * type 3 gives "push3", and names -1 "unknown". report logs and sends a push receive event
 * carrying that name. parseMessagePushType only logs the name and returns it.
 */
package com.tencent.now.app.pushsetting;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.framework.report.ReportTask;

public class PushMonitor implements RuntimeComponent {

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
  }

  public void report(int type) {
    String pushName = "push" + type;
    if (type == -1) {
      pushName = "unknown";
    }
    LogUtil.error("pushmonitor", "report push, " + pushName);
    new ReportTask()
        .setModule("push")
        .setAction("recv")
        .putString("obj1", pushName)
        .report();
  }

  public String parseMessagePushType(int type) {
    String pushName = "push" + type;
    if (type == -1) {
      pushName = "unknown";
    }
    LogUtil.error("pushmonitor", "parseMessagePushType push, " + pushName);
    return pushName;
  }
}
