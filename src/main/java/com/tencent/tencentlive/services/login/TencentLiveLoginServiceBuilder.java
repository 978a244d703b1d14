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

/**
 * Builds the login service with an adapter. The adapter asks the accessor for each dependency when
 * the method is called, not when the builder runs.
 */
public class TencentLiveLoginServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface a(final ServiceAccessor accessor) {
        LoginServiceImpl loginService = new LoginServiceImpl();
        // The adapter must be set before the service is returned, because the service's calls
        // reach other services only through it.
        loginService.a(
                new LoginServiceAdapter() {
                    @Override
                    public ChannelInterface a() {
                        return accessor.a(ChannelInterface.class);
                    }

                    @Override
                    public int getVersionCode() {
                        return accessor.a(AppGeneralInfoService.class).H();
                    }

                    @Override
                    public int getClientType() {
                        return accessor.a(AppGeneralInfoService.class).getClientType();
                    }

                    @Override
                    public boolean b() {
                        return accessor.a(AppGeneralInfoService.class).k();
                    }

                    @Override
                    public LogInterface getLog() {
                        return accessor.a(LogInterface.class);
                    }

                    @Override
                    public HostProxyInterface e() {
                        return accessor.a(HostProxyInterface.class);
                    }

                    @Override
                    public WebInterface f() {
                        return accessor.a(WebInterface.class);
                    }

                    @Override
                    public String g() {
                        return accessor.a(AppGeneralInfoService.class).g();
                    }

                    // Hard-coded to false, whatever the accessor holds.
                    @Override
                    public boolean h() {
                        return false;
                    }

                    @Override
                    public DataReportInterface i() {
                        return accessor.a(DataReportInterface.class);
                    }
                }
        );
        return loginService;
    }

}
