/*
 * Builds the e-commerce service with an adapter whose getters all go through the accessor when
 * called. They supply the channel, the logger, a push receiver, the client type from the general
 * info service, and the associated id, which is the program id from the room service's current
 * live info.
 */
package com.tencent.livesdk.servicefactory.builder.ecommerce;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.ecommerceservice.ECommerceService;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceAdapter;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Builds the shop service of the room; goods are associated with the room's program.
 */
public class ECommerceServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        ECommerceService service = new ECommerceService();
        service.setAdapter(new ECommerceServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public String getAssociatedId() {
                LiveInfo liveInfo = accessor.getService(RoomServiceInterface.class).getLiveInfo();
                // The program id serves as the associated id. It is null while the live info or
                // its room info is absent, and the service receives that null as is.
                return liveInfo != null && liveInfo.roomInfo != null ? liveInfo.roomInfo.programId : null;
            }

            @Override
            public int getClientType() {
                // Read on each call from the service registered for AppGeneralInfoService, which
                // must be reachable through this accessor for the call to return.
                return accessor.getService(AppGeneralInfoService.class).getClientType();
            }

            @Override
            public PushReceiver getPushReceiver() {
                // Each call creates a separate receiver from the room push service, so two calls
                // give two receivers.
                return accessor.getService(RoomPushServiceInterface.class).createPushReceiver();
            }
        });
        return service;
    }
}
