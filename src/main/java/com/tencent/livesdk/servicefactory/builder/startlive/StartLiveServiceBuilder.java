/*
 * Builds a plain StartLiveService. The accessor is not used, so the builder gives this service no
 * other services.
 */
package com.tencent.livesdk.servicefactory.builder.startlive;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.startliveservice.StartLiveService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class StartLiveServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new StartLiveService();
    }
}
