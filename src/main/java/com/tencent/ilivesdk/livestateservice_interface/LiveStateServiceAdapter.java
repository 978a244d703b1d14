/*
 * Supplies the live state service with the channel for its requests and a logger.
 */
package com.tencent.ilivesdk.livestateservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface LiveStateServiceAdapter {
    ChannelInterface getChannel();

    LogInterface getLogger();
}
