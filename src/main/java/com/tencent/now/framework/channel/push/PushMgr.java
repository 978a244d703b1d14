/*
 * Wraps each (command, listener) pair in a PushReceiver for that command on the app channel. The
 * pair is the map key, so one listener may listen on several commands. Adding the same pair again
 * replaces its receiver and takes the old one off the channel. onDestroy removes every receiver;
 * there is no removal per listener.
 */
package com.tencent.now.framework.channel.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivers the app channel's pushes of a command to the IPushRecv listening for it.
 */
public class PushMgr implements RuntimeComponent {

  private final Map<Pair<Integer, IPushRecv>, Channel.PushReceiver> receivers = new HashMap<>();

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
    AFChannel channel = AppRuntime.getComponent(AFChannel.class);
    for (Channel.PushReceiver receiver : receivers.values()) {
      channel.removePushReceiver(receiver);
    }
    receivers.clear();
  }

  public void addListener(final int cmd, final IPushRecv listener) {
    Channel.PushReceiver receiver = new Channel.PushReceiver(cmd, new Channel.OnPush() {
      @Override
      public void onPush(int pushCmd, byte[] data, Bundle extras) {
        LogUtil.info("PushMgr", "push cmd=" + pushCmd);
        // The listener gets the push's command and body; the extras Bundle is not passed on.
        listener.onRecv(pushCmd, data);
      }
    });
    AFChannel channel = AppRuntime.getComponent(AFChannel.class);
    Channel.PushReceiver old = receivers.put(Pair.create(cmd, listener), receiver);
    if (old != null) {
      channel.removePushReceiver(old);
    }
    channel.addPushReceiver(receiver);
  }
}
