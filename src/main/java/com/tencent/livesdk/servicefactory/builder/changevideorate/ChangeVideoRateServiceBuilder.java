/*
 * Creates the video rate switching service and registers an adapter that gives it the push
 * receiver of the room push service.
 */
package com.tencent.livesdk.servicefactory.builder.changevideorate;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilivesdk.changevideorateservice.ChangeVideoRateService;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceAdapter;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class ChangeVideoRateServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        // 切换视频分辨率
        ChangeVideoRateServiceInterface cvrsi = new ChangeVideoRateService();
        cvrsi.registerAdapter(new ChangeVideoRateServiceAdapter() {

            @Override
            public PushReceiver getPushReceiver() {
                // The room push service is looked up on every call and its receiver is returned
                // directly. The rate service therefore gets whichever push receiver that service
                // exposes at the time of the call, not at build time.
                return accessor.getService(RoomPushServiceInterface.class).getPushReceiver();
            }
        });
        return cvrsi;
    }

}
