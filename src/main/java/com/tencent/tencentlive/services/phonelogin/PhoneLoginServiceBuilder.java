/*
 * Service factory builder that holds one PhoneLoginService and returns that same instance on each
 * build call, re-running init on it each time, which replaces its HTTP component and logger.
 */
package com.tencent.tencentlive.services.phonelogin;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class PhoneLoginServiceBuilder implements BaseServiceBuilder {
    public PhoneLoginService phoneLoginService = new PhoneLoginService();
    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        phoneLoginService.init();
        return phoneLoginService;
    }
}
