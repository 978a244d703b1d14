/*
 * Builds the face-verification service, whose only adapter dependency is the logger, fetched
 * through the accessor each time the service asks for it.
 */
package com.tencent.livesdk.servicefactory.builder.faceverify;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.faceverifyservice.FaceVerifyService;
import com.tencent.ilivesdk.faceverifyservice_interface.FaceVerifyServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class FaceVerifyServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        FaceVerifyService service = new FaceVerifyService();
        service.setAdapter(new FaceVerifyServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                // Resolved on demand, so the log service is built only when first used; the result
                // is null when no log builder is registered.
                return accessor.getService(LogInterface.class);
            }
        });
        return service;
    }
}
