/*
 * Builds the cover service with no adapter and nothing taken from the accessor.
 */
package com.tencent.livesdk.servicefactory.builder.cover;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.coverservice.CoverService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class CoverServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new CoverService();
    }
}
