/*
 * Builds the float-window permission component; it takes nothing from the accessor, which attaches
 * the context and caches the instance.
 */
package com.tencent.livesdk.servicefactory.builder.floatwindow;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.floatwindow.FloatWindowPermissionComponent;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class FloatWindowPermissionServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new FloatWindowPermissionComponent();
    }
}
