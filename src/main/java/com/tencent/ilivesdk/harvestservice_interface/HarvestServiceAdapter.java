/*
 * Supplies the harvest service with its collaborators: a channel, a push receiver and a logger,
 * each exposed through one getter that an implementer provides.
 */
package com.tencent.ilivesdk.harvestservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface HarvestServiceAdapter {
    ChannelInterface getChannel();
    PushReceiver getPushReceiver();
    LogInterface getLogger();
}
