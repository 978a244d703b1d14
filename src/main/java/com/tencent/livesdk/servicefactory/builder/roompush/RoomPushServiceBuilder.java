/*
 * Builds the room push service and sets its wns field straight from the accessor, once, at build
 * time. The service keeps whatever the accessor returned then, and nothing else is set here.
 */
package com.tencent.livesdk.servicefactory.builder.roompush;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.ilivesdk.roompushservice.RoomPushService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class RoomPushServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        // 房间push通道，进房后由 init 绑定房间
        RoomPushService service = new RoomPushService();
        service.wns = accessor.getService(WnsInterface.class);
        return service;
    }

}
