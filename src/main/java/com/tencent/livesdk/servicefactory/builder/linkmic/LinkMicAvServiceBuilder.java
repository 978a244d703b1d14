/*
 * Builds the link-mic audio/video service and sets an anonymous adapter that overrides no method,
 * so nothing is taken from the accessor.
 */
package com.tencent.livesdk.servicefactory.builder.linkmic;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.linkmicavservice.LinkMicAvService;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LinkMicAvServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        LinkMicAvService service = new LinkMicAvService();
        service.setAdapter(new LinkMicAvServiceAdapter() {
        });
        return service;
    }
}
