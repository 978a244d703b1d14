/*
 * Builds a plain UICustomService. The accessor is not used, so this builder hands the service no
 * dependencies.
 */
package com.tencent.livesdk.servicefactory.builder.uicustom;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.uicustomservice.UICustomService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class UICustomServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new UICustomService();
    }
}
