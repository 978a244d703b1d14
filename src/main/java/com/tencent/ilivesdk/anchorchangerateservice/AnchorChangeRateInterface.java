/*
 * Service contract for fetching an anchor's bitrate gear list, with the result delivered
 * asynchronously through a receiver.
 */
package com.tencent.ilivesdk.anchorchangerateservice;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface AnchorChangeRateInterface extends ServiceBaseInterface {
    void getAnchorGearList(RateRequestInfo requestInfo, VideoRateReceiver receiver);
}
