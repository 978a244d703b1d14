/*
 * Builds a VoteService and wires it to the logger and channel held by the given ServiceAccessor.
 */
package com.tencent.tencentlive.services.vote;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public class VoteServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        VoteService service = new VoteService();
        // The adapter is read straight away, because setAdapter calls both getters and keeps their
        // results.
        service.setAdapter(new VoteServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public EChannelInterface getChannel() {
                return accessor.getService(EChannelInterface.class);
            }
        });
        return service;
    }
}
