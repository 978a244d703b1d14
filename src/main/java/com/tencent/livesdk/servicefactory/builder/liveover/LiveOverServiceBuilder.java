/*
 * Builds the live-over service and gives it an adapter with lazy access to the channel and logger
 * held by the accessor. Among these builders it is the only one that wires its adapter with
 * setAdapter instead of init.
 */
package com.tencent.livesdk.servicefactory.builder.liveover;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.liveoverservice.LiveOverService;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LiveOverServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {

        LiveOverService service = new LiveOverService();
        // Neither getter is called during build, so the channel and logger need not be registered
        // yet when this builder runs.
        service.setAdapter(new LiveOverServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        });

        // The adapter is already set when the service is returned.
        return service;
    }
}
