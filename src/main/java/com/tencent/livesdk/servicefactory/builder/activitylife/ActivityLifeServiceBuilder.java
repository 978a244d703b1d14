/*
 * Builds the activity-life service, which takes nothing from the accessor; the accessor attaches
 * the context and caches the instance for its scope.
 */
package com.tencent.livesdk.servicefactory.builder.activitylife;

import com.tencent.falco.base.activitylife.ActivityLifeComponent;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class ActivityLifeServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new ActivityLifeComponent();
    }
}
