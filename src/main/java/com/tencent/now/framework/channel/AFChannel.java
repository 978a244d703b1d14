/*
 * Forwards every Channel call to the account channel, which accountChannel looks up again from LCS
 * on each call. A sign-in or a switched account is therefore picked up at the next call. The
 * receivers list is the lasting record of push receivers: when the account channel changes, they
 * are moved from the old channel to the new one, and onDestroy detaches them. A send without an
 * account channel fails at once through the callback's onError, with code -1.
 */
package com.tencent.now.framework.channel;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.account.AccountCenter;
import com.tencent.now.app.AppRuntime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app framework's channel: requests and push receivers of the main process go through it to
 * the signed-in account's channel (LCS over WNS). Receivers added before the account exists are
 * kept and handed on once it does.
 */
public class AFChannel implements RuntimeComponent, Channel {

  static final String TAG = "AFChannel";

  /**
   * Holds every receiver added and not yet removed, whatever channel is attached. It is
   * copy-on-write, so the loops below can run while receivers are added or removed.
   */
  private final List<Channel.PushReceiver> receivers = new CopyOnWriteArrayList<>();

  /**
   * The account channel the receivers are currently registered on. It is null before the first
   * account is seen and after onDestroy.
   */
  private Channel attached;

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
    Channel channel = attached;
    if (channel != null) {
      for (Channel.PushReceiver receiver : receivers) {
        channel.removePushReceiver(receiver);
      }
    }
    receivers.clear();
    attached = null;
  }

  /**
   * The account's channel, or null while LCS has no account.
   */
  Channel accountChannel() {
    AccountCenter center = LcsRuntime.getInstance().getService(AccountCenter.class);
    Account account = center == null ? null : center.getAccount();
    Channel channel = account == null ? null : account.getChannel();
    // When the account's channel is new, on first sign-in or after an account switch, the
    // receivers move off the old channel onto this one. When LCS has no account, the old channel
    // stays attached but null is returned.
    if (channel != null && channel != attached) {
      Channel previous = attached;
      if (previous != null) {
        for (Channel.PushReceiver receiver : receivers) {
          previous.removePushReceiver(receiver);
        }
      }
      attached = channel;
      for (Channel.PushReceiver receiver : receivers) {
        channel.addPushReceiver(receiver);
      }
    }
    return channel;
  }

  @Override
  public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
    Channel channel = accountChannel();
    if (channel == null) {
      LogUtil.error(TAG, "send cmd=" + cmd + " without account channel");
      if (callback != null) {
        callback.onError(-1, "channel not ready");
      }
      return;
    }
    channel.send(cmd, subCmd, data, callback);
  }

  /**
   * Sends a request named by its service command.
   */
  public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
    Channel channel = accountChannel();
    if (channel == null) {
      LogUtil.error(TAG, "send " + serviceCmd + " without account channel");
      if (callback != null) {
        callback.onError(-1, "channel not ready");
      }
      return;
    }
    channel.send(serviceCmd, data, callback);
  }

  @Override
  public void addPushReceiver(Channel.PushReceiver receiver) {
    // Null receivers and duplicates are ignored. The receiver goes into the list first, so a
    // channel attached later takes it over too.
    if (receiver == null || receivers.contains(receiver)) {
      return;
    }
    receivers.add(receiver);
    Channel channel = accountChannel();
    if (channel != null) {
      channel.addPushReceiver(receiver);
    }
  }

  @Override
  public void removePushReceiver(Channel.PushReceiver receiver) {
    // The receiver leaves the list before the lookup, so a newly attached channel is never given
    // it.
    receivers.remove(receiver);
    Channel channel = accountChannel();
    if (channel != null) {
      channel.removePushReceiver(receiver);
    }
  }

  @Override
  public void setChannelId(long channelId) {
    Channel channel = accountChannel();
    if (channel != null) {
      channel.setChannelId(channelId);
    }
  }

  @Override
  public void resetStatus() {
    Channel channel = accountChannel();
    if (channel != null) {
      channel.resetStatus();
    }
  }
}
