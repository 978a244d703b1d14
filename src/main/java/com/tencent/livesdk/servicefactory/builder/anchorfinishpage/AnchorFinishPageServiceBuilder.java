/*
 * Builds the anchor finish-page service with an adapter whose channel is looked up through the
 * accessor each time the service asks, not at build time.
 */
package com.tencent.livesdk.servicefactory.builder.anchorfinishpage;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.ilivesdk.anchorfinishpageservice.AnchorFinishPageService;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AnchorFinishPageServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        AnchorFinishPageService service = new AnchorFinishPageService();
        service.setAdapter(new AnchorFinishPageServiceAdapter() {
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
