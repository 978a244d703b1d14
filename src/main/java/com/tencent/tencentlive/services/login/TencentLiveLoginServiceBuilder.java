/*
 * Builds the SDK login service and feeds it its dependencies through an adapter. Each dependency
 * is looked up from the service accessor at the moment the login service asks for it. App-wide
 * details such as version code, client type, process role and channel id all come from the general
 * info service. The root check is answered with a fixed value instead of an accessor lookup.
 */
package com.tencent.tencentlive.services.login;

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

public class TencentLiveLoginServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LoginServiceImpl loginService = new LoginServiceImpl();
        // The adapter is handed over through init before the service is returned, so the login
        // service has its dependencies from its first use.
        loginService.init(
                new LoginServiceAdapter() {
                    @Override
                    public ChannelInterface getChannel() {
                        // Each getter calls accessor.getService on every invocation and captures
                        // no result, so these services only need to be resolvable when the login
                        // service actually asks, not when build runs.
                        return accessor.getService(ChannelInterface.class);
                    }

                    @Override
                    public int getVersionCode() {
                        // Version code, client type, process role and channel id are all read from
                        // AppGeneralInfoService, so that service must be registered with the
                        // accessor for any of these four calls to work.
                        return accessor.getService(AppGeneralInfoService.class).getVersionCode();
                    }

                    @Override
                    public int getClientType() {
                        return accessor.getService(AppGeneralInfoService.class).getClientType();
                    }

                    @Override
                    public boolean isMainProcess() {
                        return accessor.getService(AppGeneralInfoService.class).isMainProcess();
                    }

                    @Override
                    public LogInterface getLog() {
                        return accessor.getService(LogInterface.class);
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
                        return accessor.getService(AppGeneralInfoService.class).getChannelId();
                    }

                    @Override
                    public boolean isNotRooted() {
                        // Returns the constant false without asking the accessor or the device.
                        return false;
                    }

                    @Override
                    public DataReportInterface getDataReport() {
                        return accessor.getService(DataReportInterface.class);
                    }
                }
        );
        // The concrete LoginServiceImpl is returned as ServiceBaseInterface, so callers reach it
        // only through the accessor's typed lookup.
        return loginService;
    }

}
