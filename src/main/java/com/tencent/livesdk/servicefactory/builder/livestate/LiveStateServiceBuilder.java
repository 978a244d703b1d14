/*
 * Builds the live-state service with an adapter that fetches the channel and logger from the
 * accessor on demand. The wiring matches the live-over builder, except that init is used rather
 * than setAdapter.
 */
package com.tencent.livesdk.servicefactory.builder.livestate;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.livestateservice.LiveStateService;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LiveStateServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LiveStateService service = new LiveStateService();
        // Neither getter runs during build. The channel and logger only have to be available once
        // the live-state service first asks for them.
        service.init(new LiveStateServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        });

        return service;
    }
}
