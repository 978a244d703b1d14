/*
 * Creates the preload service and gives it an adapter that supplies logging and app information
 * taken from the shared ServiceAccessor.
 */
package com.tencent.livesdk.servicefactory.builder.avplayer;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.avpreloadservice.AVPreloadService;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceAdapter;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AVPreloadServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        AVPreloadServiceInterface avpsi = new AVPreloadService();
        // Both getters look the service up on each call instead of capturing it at build time, so
        // the preload service gets whatever LogInterface or AppGeneralInfoService the accessor
        // holds when it asks.
        avpsi.setAdapter(new AVPreloadServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return accessor.getService(AppGeneralInfoService.class);
            }
        });
        return avpsi;
    }
}
