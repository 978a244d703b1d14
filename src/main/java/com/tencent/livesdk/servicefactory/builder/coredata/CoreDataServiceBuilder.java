/*
 * Builds the core-data service with an adapter that reads the room id and program id from the room
 * service's current live info, and resolves push receiver, logger and channel through the accessor
 * on each call. Because every value is fetched when the service asks for it, it reflects whatever
 * live info the room service holds at that moment, not at build time.
 */
package com.tencent.livesdk.servicefactory.builder.coredata;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.coredataservice.CoreDataService;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceAdapter;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Builds the live-metrics service on the entered room: its id and program id come from the room
 * service when the service asks.
 */
public class CoreDataServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        CoreDataService service = new CoreDataService();
        service.setAdapter(new CoreDataServiceAdapter() {
            @Override
            public long getRoomId() {
                LiveInfo liveInfo = accessor.getService(RoomServiceInterface.class).getLiveInfo();
                // Returns 0 while the live info or its room info is still null, so 0 stands for no
                // room here; with room info loaded, for example roomId 1234, it returns 1234.
                return liveInfo != null && liveInfo.roomInfo != null ? liveInfo.roomInfo.roomId : 0;
            }

            @Override
            public String getProgramId() {
                LiveInfo liveInfo = accessor.getService(RoomServiceInterface.class).getLiveInfo();
                // Uses the same null checks as getRoomId, but the fallback is null instead of 0.
                return liveInfo != null && liveInfo.roomInfo != null ? liveInfo.roomInfo.programId : null;
            }

            @Override
            public PushReceiver getPushReceiver() {
                // Each call makes a new receiver from the room push service, which must be
                // reachable from this accessor's scope.
                return accessor.getService(RoomPushServiceInterface.class).createPushReceiver();
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }
        });
        return service;
    }
}
