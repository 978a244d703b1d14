/*
 * Listens to the network manager and turns its callbacks into app events. networkType remembers
 * the last state: 100 at start and after a close, 101 after wifi, 102 after mobile. Each callback
 * posts video and audio broadcast events through NotificationCenter and a NetworkChangeEvent
 * through EventCenter. When the state switches between wifi and mobile, or comes from closed, an
 * extra video event of type -9 goes out first.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.AudioBroadcastEvent;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.lcs.module.network.OnNetworkListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.framework.network.NetworkChangeEvent;

public class NetworkMonitorTask implements OnNetworkListener, Launcher.Task
{
  /**
   * Starts at 100, the same value onNetworkClosed sets, so the first connection counts as coming
   * from closed.
   */
  private int networkType = 100;

  @Override
  public void execute(Context context)
  {
    LogUtil.debug("appboot", "network init task");
    AppRuntime.getNetworkMgr().addListener(this);
  }

  @Override
  public void onNetworkClosed()
  {
    LogUtil.error("mainnetwork_log", "net closed");
    this.networkType = 100;
    VideoBroadcastEvent localVideoBroadcastEvent = new VideoBroadcastEvent();
    AudioBroadcastEvent localAudioBroadcastEvent = new AudioBroadcastEvent();
    localVideoBroadcastEvent.type = -2;
    NotificationCenter.getInstance().post(localVideoBroadcastEvent);
    localAudioBroadcastEvent.type = -2;
    NotificationCenter.getInstance().post(localAudioBroadcastEvent);
    // NetworkChangeEvent gets (true, true) for closed, (false, true) for wifi and (false, false)
    // for mobile.
    EventCenter.post(new NetworkChangeEvent(true, true));
  }

  @Override
  public void onWifiConnected()
  {

    LogUtil.error("mainnetwork_log", "wifi");
    // Entering wifi from mobile (102) or from closed (100) posts the extra -9 video event. A
    // repeated wifi callback at 101 does not.
    if ((this.networkType == 102) || (this.networkType == 100))
    {
      LogUtil.info("mainnetwork_log", "网络切换重选接口机: 切到wifi，从%d", new Object[] { Integer.valueOf(this.networkType) });
      VideoBroadcastEvent localVideoBroadcastEvent = new VideoBroadcastEvent();
      localVideoBroadcastEvent.type = -9;
      NotificationCenter.getInstance().post(localVideoBroadcastEvent);
    }
    if (this.networkType != -3)
    {
      VideoBroadcastEvent localVideoBroadcastEvent = new VideoBroadcastEvent();
      AudioBroadcastEvent localAudioBroadcastEvent = new AudioBroadcastEvent();
      localVideoBroadcastEvent.type = -4;
      NotificationCenter.getInstance().post(localVideoBroadcastEvent);
      localAudioBroadcastEvent.type = -4;
      NotificationCenter.getInstance().post(localAudioBroadcastEvent);
    }
    // Updated only after the events are posted, so the checks above see the previous state.
    this.networkType = 101;
    EventCenter.post(new NetworkChangeEvent(false, true));
  }

  @Override
  public void onMobileConnected()
  {

    LogUtil.error("mainnetwork_log", "3g4g");
    // Mirrors the wifi case: the -9 event goes out when arriving from wifi or from closed, and
    // video and audio then get type -3.
    if ((this.networkType == 101) || (this.networkType == 100))
    {
      LogUtil.info("mainnetwork_log", "网络切换重选接口机: 切到3g，从%d", new Object[] { Integer.valueOf(this.networkType) });
      VideoBroadcastEvent localVideoBroadcastEvent = new VideoBroadcastEvent();
      localVideoBroadcastEvent.type = -9;
      NotificationCenter.getInstance().post(localVideoBroadcastEvent);
    }
    if (this.networkType != -3)
    {
      VideoBroadcastEvent localVideoBroadcastEvent = new VideoBroadcastEvent();
      AudioBroadcastEvent localAudioBroadcastEvent = new AudioBroadcastEvent();
      localVideoBroadcastEvent.type = -3;
      NotificationCenter.getInstance().post(localVideoBroadcastEvent);
      localAudioBroadcastEvent.type = -3;
      NotificationCenter.getInstance().post(localAudioBroadcastEvent);
    }
    this.networkType = 102;
    EventCenter.post(new NetworkChangeEvent(false, false));
  }

}
