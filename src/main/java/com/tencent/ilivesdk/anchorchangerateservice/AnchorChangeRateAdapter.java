/*
 * Supplies the channel that the bitrate gear list request is sent over.
 */
package com.tencent.ilivesdk.anchorchangerateservice;

import com.tencent.falco.base.libapi.channel.ChannelInterface;

public interface AnchorChangeRateAdapter {
    ChannelInterface getChannel();
}
