package com.tencent.now.mainpage.bizplugin.redpointmanagerplugin;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.privatemessage.logic.PrivateMessageCenter;
import com.tencent.now.framework.im.event.PMUnReadData;
import com.tencent.now.mainpage.bizplugin.framework.BasePlugin;
import com.tencent.now.mainpage.bizplugin.uicmd.RedDotUICmd;

/**
 * The main page's red points: the private messages' unread count goes to the Messages tab as the
 * message count command (cmd 2, type 5).
 */
public class RedPointManagerPlugin extends BasePlugin {

  private final Subscriber<PMUnReadData> unreadSubscriber = new Subscriber<PMUnReadData>() {
    @Override
    public void onEvent(PMUnReadData data) {
      RedDotUICmd cmd = new RedDotUICmd();
      cmd.cmd = 2;
      cmd.type = 5;
      cmd.show = data.unreadCount > 0;
      cmd.count = data.unreadCount;
      executeUICmd(cmd);
    }
  };

  @Override
  public void init() {
    NotificationCenter.getInstance().subscribe(PMUnReadData.class, unreadSubscriber);
  }

  /**
   * The count is read once signed in, after the tabs (whose login step is posted first) take
   * commands.
   */
  @Override
  public void onLoginSucceed() {
    ThreadCenter.postUITask(new Runnable() {
      @Override
      public void run() {
        AppRuntime.getComponent(PrivateMessageCenter.class).getMessageProvider().queryUnread();
      }
    });
  }

  @Override
  public void release() {
    NotificationCenter.getInstance().unsubscribe(PMUnReadData.class, unreadSubscriber);
  }
}
