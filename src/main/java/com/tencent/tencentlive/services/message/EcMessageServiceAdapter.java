/*
 * Extends the message service adapter so it can also provide the platform-specific
 * EChannelInterface channel.
 */
package com.tencent.tencentlive.services.message;

import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public interface EcMessageServiceAdapter extends MessageServiceAdapter {
    EChannelInterface getChannel();
}
