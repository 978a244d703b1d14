/*
 * Harvest service adapter that also exposes the extended channel the popularity service sends its
 * commands through.
 */
package com.tencent.tencentlive.services.popularity;

import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceAdapter;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public interface EcHarvestServiceAdapter extends HarvestServiceAdapter {
    EChannelInterface getChannel2();
}
