/*
 * Supplies the supervision service with what it takes from the host: a logger, the network
 * channel, a push receiver and the login service.
 */
package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;

public interface SupervisionServiceAdapter {
    LogInterface getLogger();

    ChannelInterface getChannel();

    PushReceiver createPushReceiver();

    LoginServiceInterface getLoginService();
}
