/*
 * Builds the service holding the start-live page configuration and initialises it with an adapter
 * that overrides nothing.
 */
package com.tencent.livesdk.servicefactory.builder.livestartcustomerconfig;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.livestartcustomerconfigservice.LiveStartCusConfService;
import com.tencent.ilivesdk.livestartcustomerconfigservice_interface.LiveStartCusConfServiceAdapter;
import com.tencent.ilivesdk.livestartcustomerconfigservice_interface.LiveStartCusConfServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * 开播页面配置
 */
public class LiveStartCusConfServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LiveStartCusConfServiceInterface lsccsi = new LiveStartCusConfService();
        // The adapter body is empty, so it keeps whatever the adapter type itself defines. The
        // accessor parameter is never read by this builder.
        lsccsi.init(new LiveStartCusConfServiceAdapter() {
        });
        return lsccsi;
    }
}
