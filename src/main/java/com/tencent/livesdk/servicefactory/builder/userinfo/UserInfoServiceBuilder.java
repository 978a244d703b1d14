/*
 * Builds a UserInfoService and sets an adapter that gives it the logger, the channel and the app
 * general info. Each adapter method looks its service up from the accessor on every call rather
 * than at build time, so the accessor must hold these services by the time the user info service
 * asks for them.
 */
package com.tencent.livesdk.servicefactory.builder.userinfo;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.userinfoservice.UserInfoService;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class UserInfoServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        UserInfoService service = new UserInfoService();
        // The adapter is set before the service is returned, so it is present from the service's
        // first use.
        service.setAdapter(new UserInfoServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return accessor.getService(AppGeneralInfoService.class);
            }
        });
        return service;
    }
}
