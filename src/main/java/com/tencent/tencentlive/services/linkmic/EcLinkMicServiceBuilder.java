/*
 * Creates the EcLinkMicService and attaches a RoomServiceAdapter whose getServiceAccessor returns
 * the accessor passed to build. The service therefore reaches other services through the same
 * accessor the factory used, and the adapter is already attached when the service is returned.
 */
package com.tencent.tencentlive.services.linkmic;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.tencentlive.services.linkmic.impl.EcLinkMicService;
import com.tencent.tencentlive.utils.RoomServiceAdapter;

/**
 * 构建连麦服务
 */

public class EcLinkMicServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceAccessor) {
        EcLinkMicService linkMicService = new EcLinkMicService();
        linkMicService.attachRoomEngine(new RoomServiceAdapter() {
            @Override
            public ServiceAccessor getServiceAccessor() {
                return serviceAccessor;
            }
        });
        return linkMicService;
    }

}
