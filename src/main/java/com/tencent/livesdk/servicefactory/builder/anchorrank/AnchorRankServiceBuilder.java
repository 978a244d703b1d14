/*
 * Builds the anchor rank service with no adapter; nothing comes from the accessor, which attaches
 * the context and caches the instance for its scope.
 */
package com.tencent.livesdk.servicefactory.builder.anchorrank;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.anchorrankservice.AnchorRankService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AnchorRankServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new AnchorRankService();
    }
}
