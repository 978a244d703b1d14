/*
 * Supplies the service's outside dependencies: request channel, logger, associated id, client type
 * and push receiver.
 */
package com.tencent.ilivesdk.ecommerceservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface ECommerceServiceAdapter {
    ChannelInterface getChannel();
    LogInterface getLogger();
    String getAssociatedId();
    int getClientType();
    PushReceiver getPushReceiver();
}
