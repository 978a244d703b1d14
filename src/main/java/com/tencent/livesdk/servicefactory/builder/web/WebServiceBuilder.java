/*
 * Builds a WebComponent. The accessor is not used, so the component gets no services from this
 * builder.
 */
package com.tencent.livesdk.servicefactory.builder.web;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.web.WebComponent;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class WebServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new WebComponent();
    }
}
