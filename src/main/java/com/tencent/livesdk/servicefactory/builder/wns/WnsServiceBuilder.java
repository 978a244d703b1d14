package com.tencent.livesdk.servicefactory.builder.wns;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.wns.WnsSdkImpl;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * The channel service starts it with the app id when the channel is created.
 */
public class WnsServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new WnsSdkImpl();
    }
}
