/*
 * Wires the like service from three accessor services: the channel for trpc requests, the push
 * receiver the room push service hands out, and the logger. The service registers its push
 * callback on that receiver as soon as it is built.
 */
package com.tencent.tencentlive.services.star;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.tencentlive.services.channel.EChannelInterface;

/**
 * Builds the room's like service on the star server's channel, the room's push receiver and the log.
 */
public class TencentLiveRoomlikeServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new TencentLiveRoomlikeService(accessor.getService(EChannelInterface.class),
                accessor.getService(RoomPushServiceInterface.class).getPushReceiver(),
                accessor.getService(LogInterface.class));
    }
}
