/*
 * Registers a room service by building a TencentLiveRoomService and handing it an adapter that
 * draws its logger, channel, host proxy and app info from the given ServiceAccessor.
 */
package com.tencent.tencentlive.services.tencentliveroomservice;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class TencentLiveRoomServiceBuilder implements BaseServiceBuilder {


    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        TencentLiveRoomService service = new TencentLiveRoomService();

        // Each adapter getter asks the accessor again on every call instead of capturing the
        // services here, so the service gets whatever the accessor holds at the moment it asks;
        // the accessor must stay valid for as long as the service uses the adapter.
        service.setAdapter(new RoomServiceAdapter() {

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public HostProxyInterface getHostProxy() {
                return accessor.getService(HostProxyInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return accessor.getService(AppGeneralInfoService.class);
            }
        });
        return service;
    }
}
