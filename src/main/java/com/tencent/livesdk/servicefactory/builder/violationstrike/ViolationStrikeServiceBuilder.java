/*
 * Builds a plain ViolationStrikeService. The accessor is not used, so this builder wires no other
 * services into it.
 */
package com.tencent.livesdk.servicefactory.builder.violationstrike;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.violationstrikeservice.ViolationStrikeService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class ViolationStrikeServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new ViolationStrikeService();
    }
}
