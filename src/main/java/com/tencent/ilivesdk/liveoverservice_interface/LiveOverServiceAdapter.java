/*
 * Host-supplied dependencies for the live-over service: the request channel and a logger.
 */
package com.tencent.ilivesdk.liveoverservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface LiveOverServiceAdapter {
    ChannelInterface getChannel();
    LogInterface getLogger();
}
