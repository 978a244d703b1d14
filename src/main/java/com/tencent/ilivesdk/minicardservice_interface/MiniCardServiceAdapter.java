/*
 * Gives the card service the channel its three requests use, and its logger.
 */
package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface MiniCardServiceAdapter {
    ChannelInterface getChannel();

    LogInterface getLogger();
}
