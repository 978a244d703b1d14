/*
 * Creates the LogSdk implementation with no dependencies and no adapter; the accessor is ignored.
 */
package com.tencent.livesdk.servicefactory.builder.log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.logsdk.LogSdkImpl;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * LogSdk 服务工厂
 */
public class LogSdkServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        // A fresh instance is made on every build call, with no init step run here.
        return new LogSdkImpl();
    }
}
