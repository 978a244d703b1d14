/*
 * Builds a SupervisionService whose adapter is passed to its constructor and supplies the logger,
 * the channel, the login service and room push receivers. Each adapter method looks its dependency
 * up from the accessor when it is called, so the service sees whatever the accessor holds at that
 * moment. No dependency is captured at build time.
 */
package com.tencent.livesdk.servicefactory.builder.supervision;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.supervisionservice.SupervisionService;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class SupervisionServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        return new SupervisionService(new SupervisionServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public PushReceiver createPushReceiver() {
                // Push receivers come from the room push service's createPushReceiver. Unlike the
                // audience builder, this builder registers no pushes itself.
                return accessor.getService(RoomPushServiceInterface.class).createPushReceiver();
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return accessor.getService(LoginServiceInterface.class);
            }
        });
    }
}
