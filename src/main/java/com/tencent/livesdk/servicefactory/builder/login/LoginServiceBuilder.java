/*
 * Builds the login service and initialises it with an adapter. The adapter exposes channel, host
 * proxy, web, logger and data-report services, plus app facts: main-process flag, channel id,
 * client type, version code and root state. Each getter queries the accessor only when the login
 * service calls it, so nothing is fetched during build. Five getters read from
 * AppGeneralInfoService, fetching it again on every call rather than holding one reference.
 */
package com.tencent.livesdk.servicefactory.builder.login;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceAdapter;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.ilivesdk.loginservice.LoginServiceImpl;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LoginServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LoginServiceImpl loginService = new LoginServiceImpl();
        // init is called with this adapter before the service is returned, so the login service
        // never starts without its dependencies wired.
        loginService.init(new LoginServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public boolean isMainProcess() {
                // Whether this is the main process is answered by the app info service, not
                // computed here.
                return accessor.getService(AppGeneralInfoService.class).isMainProcess();
            }

            @Override
            public HostProxyInterface getHostProxy() {
                return accessor.getService(HostProxyInterface.class);
            }

            @Override
            public WebInterface getWeb() {
                return accessor.getService(WebInterface.class);
            }

            @Override
            public String getChannelId() {
                // The channel id string is passed through unchanged from app info.
                return accessor.getService(AppGeneralInfoService.class).getChannelId();
            }

            @Override
            public int getClientType() {
                // The client type is passed through as the int the app info service gives, with no
                // mapping.
                return accessor.getService(AppGeneralInfoService.class).getClientType();
            }

            @Override
            public LogInterface getLog() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public int getVersionCode() {
                // The version code is read fresh from app info on each call.
                return accessor.getService(AppGeneralInfoService.class).getVersionCode();
            }

            @Override
            public boolean isNotRooted() {
                // Inverts isRooted because the adapter asks the opposite question: a rooted device
                // gives false here, a non-rooted one true.
                return !accessor.getService(AppGeneralInfoService.class).isRooted();
            }

            @Override
            public DataReportInterface getDataReport() {
                // The data-report service comes from the same accessor and, like the other
                // getters, is resolved only when the login service asks for it.
                return accessor.getService(DataReportInterface.class);
            }
        });
        return loginService;
    }
}
