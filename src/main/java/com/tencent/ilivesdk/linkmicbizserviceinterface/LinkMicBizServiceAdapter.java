/*
 * Supplies the link-mic service with what it needs from its host: a channel, a push receiver, an
 * app id, the login service and a logger. The service receives it through setAdapter.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;

public interface LinkMicBizServiceAdapter {
  ChannelInterface getChannel();

  PushReceiver getPushReceiver();

  long getAppId();

  LoginServiceInterface getLoginService();

  LogInterface getLogger();
}
