/*
 * Host facilities handed to the room service through setAdapter: a logger, a channel, a host proxy
 * and app general info, each fetched by a getter.
 */
package com.tencent.ilivesdk.roomservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface RoomServiceAdapter {
    LogInterface getLogger();

    ChannelInterface getChannel();

    HostProxyInterface getHostProxy();

    AppGeneralInfoService getAppInfo();
}
