/*
 * Builds the charm service with an adapter that resolves the channel, a room push receiver and the
 * logger through the accessor whenever the service calls it, so none of them is built with the
 * charm service itself.
 */
package com.tencent.livesdk.servicefactory.builder.charm;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.charmservice.impl.CharmService;
import com.tencent.ilivesdk.charmservice_interface.CharmServiceAdapter;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class CharmServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        CharmService service = new CharmService();
        service.setAdapter(new CharmServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public PushReceiver getPushReceiver() {
                // Each call creates a new receiver. The room push service must be registered in
                // this accessor's scope or an outer one, because an unregistered or inner-scope
                // service resolves to null.
                return accessor.getService(RoomPushServiceInterface.class).createPushReceiver();
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        });
        return service;
    }
}
