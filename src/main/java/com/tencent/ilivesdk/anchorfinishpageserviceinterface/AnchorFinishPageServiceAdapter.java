/*
 * Supplies the channel the end-page request is sent over.
 */
package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;

public interface AnchorFinishPageServiceAdapter {
    ChannelInterface getChannel();
}
