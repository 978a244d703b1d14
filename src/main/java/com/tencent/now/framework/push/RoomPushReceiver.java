/*
 * Keeps one Channel.PushReceiver per command on the AFChannelPush2Pull component, wrapping each
 * listener in a new receiver. Adding a command again unregisters the old receiver before
 * registering the new one, and removeAllListeners unregisters every receiver still held.
 */
package com.tencent.now.framework.push;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RoomPushReceiver
{
  /**
   * Stores the wrapper, not the listener, because the channel removes receivers by wrapper
   * instance.
   */
  private Map<Integer, Channel.PushReceiver> receivers = new ConcurrentHashMap<>();

  public RoomPushReceiver addListener(int cmd, PushListener listener)
  {
    Channel.PushReceiver receiver = new Channel.PushReceiver(cmd, listener);
    Channel.PushReceiver previous = this.receivers.put(cmd, receiver);
    // A fresh wrapper is built on every add, even for the same listener, so the previous one is
    // always removed first.
    if (previous != null)
    {
      AppRuntime.getComponent(AFChannelPush2Pull.class).removePushReceiver(previous);
    }
    AppRuntime.getComponent(AFChannelPush2Pull.class).addPushReceiver(receiver);
    LogUtil.info("RoomPushReceiver", "addListener, cmd=" + cmd + ",mListenerMap.size=" + this.receivers.size() + "");
    return this;
  }

  public void removeAllListeners()
  {
    Set<Integer> keySet = this.receivers.keySet();
    HashSet<Integer> keys = new HashSet<>();
    // Iterating a copy of the keys lets entries be removed from the concurrent map inside the
    // loop.
    keys.addAll(keySet);
    Iterator<Integer> iterator = keys.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        LogUtil.info("RoomPushReceiver", "removeAllListener,mListenerMap.size=" + this.receivers.size() + "");
        return;
      }
      int cmd = iterator.next();
      // Null means another caller removed this command after the snapshot; it is logged and
      // skipped.
      Channel.PushReceiver receiver = this.receivers.remove(cmd);
      if (receiver != null)
      {
        AppRuntime.getComponent(AFChannelPush2Pull.class).removePushReceiver(receiver);
        continue;
      }
      LogUtil.info("RoomPushReceiver", "removeAllListener, pushReceiver == null");
    }
  }

  /**
   * Passes only the payload bytes and extras on; handleData never sees the command.
   */
  public static abstract class PushListener
    implements Channel.OnPush
  {
    @Override
    public void onPush(int cmd, byte[] data, Bundle extras)
    {
      handleData(data, extras);
    }

    public abstract void handleData(byte[] data, Bundle extras);
  }
}
