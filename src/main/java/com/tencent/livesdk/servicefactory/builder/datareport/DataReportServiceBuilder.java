package com.tencent.livesdk.servicefactory.builder.datareport;

import com.tencent.falco.base.datareport.DataReportComponent;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Report service; the host's proxy supplies the report switch and the common fields.
 */
public class DataReportServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new DataReportComponent(accessor.getService(HostProxyInterface.class));
    }
}
