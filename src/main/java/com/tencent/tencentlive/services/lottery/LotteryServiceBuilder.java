/*
 * Creates the lottery service and connects it to the room push service and logger found through
 * the service accessor.
 */
package com.tencent.tencentlive.services.lottery;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LotteryServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LotteryService lotteryService = new LotteryService();
        // setAdapter registers the push callback right away, which calls getPushReceiver during
        // build, so RoomPushServiceInterface must already be obtainable from the accessor at that
        // point.
        lotteryService.setAdapter(new LotteryServiceAdapter() {
            @Override
            public PushReceiver getPushReceiver() {
                // Resolves the room push service on each call instead of caching it.
                return accessor.getService(RoomPushServiceInterface.class).getPushReceiver();
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        });
        return lotteryService;
    }
}
