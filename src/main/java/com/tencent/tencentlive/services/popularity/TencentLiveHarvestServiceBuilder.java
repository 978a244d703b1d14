/*
 * Builds the harvest service by wrapping the service accessor in an adapter whose getters look up
 * their service from the accessor on every call. setAdapter runs inside build and at once calls
 * getChannel2, getLogger and getPushReceiver, so the extended channel, log and room push services
 * must already be obtainable from the accessor when this builder runs. Each build creates a new
 * service with its own adapter.
 */
package com.tencent.tencentlive.services.popularity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public class TencentLiveHarvestServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        TencentLiveHarvestService mHarvest = new TencentLiveHarvestService();

        EcHarvestServiceAdapter adapter = new EcHarvestServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public PushReceiver getPushReceiver() {
                // Goes through the room push service, so onDestroy releases whatever receiver that
                // service returns at the time.
                return accessor.getService(RoomPushServiceInterface.class).getPushReceiver();
            }

            @Override
            public EChannelInterface getChannel2() {
                return accessor.getService(EChannelInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        };

        mHarvest.setAdapter(adapter);
        return mHarvest;
    }
}
