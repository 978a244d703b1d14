/*
 * Builds the logging component and gives it an adapter that resolves its underlying log from the
 * LogSdk service in the same accessor.
 */
package com.tencent.livesdk.servicefactory.builder.log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface;
import com.tencent.falco.base.log.LogComponent;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * 日志系统
 */
public class LogServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LogInterface li = new LogComponent();
        li.setLogAdapter(new LogInterface.LogAdapter() {
            @Override
            public LogInterface getLog() {
                // Resolved on each getLog call. The LogSdk service therefore has to be present in
                // this accessor when the component first asks for a log, not when build runs.
                return accessor.getService(LogSdkServiceInterface.class).getLog();
            }
        });
        return li;
    }
}
