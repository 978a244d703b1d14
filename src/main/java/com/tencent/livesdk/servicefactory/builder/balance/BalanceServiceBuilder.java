/*
 * Creates the balance service and attaches an adapter whose only dependency is a logger, fetched
 * from the shared ServiceAccessor.
 */
package com.tencent.livesdk.servicefactory.builder.balance;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.balanceservice.BalanceService;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceAdapter;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class BalanceServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        BalanceServiceInterface bsi = new BalanceService();
        // The logger is looked up on each getLogger call rather than at build time, so logging
        // does not have to be registered before this service is built.
        bsi.setAdapter(new BalanceServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        });
        return bsi;
    }
}
