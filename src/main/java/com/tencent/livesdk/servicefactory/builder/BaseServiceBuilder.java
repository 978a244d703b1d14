package com.tencent.livesdk.servicefactory.builder;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

/**
 * Creates one service; the accessor hands it the other services it depends on.
 */
public interface BaseServiceBuilder {
    ServiceBaseInterface build(ServiceAccessor accessor);
}
