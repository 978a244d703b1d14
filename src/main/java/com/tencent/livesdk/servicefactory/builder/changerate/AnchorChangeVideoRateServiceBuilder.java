/*
 * Builds the video-rate change service with an adapter whose channel is looked up through the
 * accessor each time the service asks, not at build time.
 */
package com.tencent.livesdk.servicefactory.builder.changerate;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateAdapter;
import com.tencent.ilivesdk.anchorchangevideorateservice.AnchorChangeVideoRateService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AnchorChangeVideoRateServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        AnchorChangeVideoRateService service = new AnchorChangeVideoRateService();
        service.setAdapter(new AnchorChangeRateAdapter() {
            @Override
            public ChannelInterface getChannel() {
                // Resolved lazily, so the channel service is built only on first use; the accessor
                // returns null if no channel builder is registered.
                return accessor.getService(ChannelInterface.class);
            }
        });
        return service;
    }
}
