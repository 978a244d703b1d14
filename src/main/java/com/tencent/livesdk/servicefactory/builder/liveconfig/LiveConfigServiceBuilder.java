/*
 * Builds the live configuration service and calls init with an adapter before returning it. Each
 * adapter getter looks up its dependency when the config service calls it, not during build. So
 * the accessor only needs to hold those services by the time they are first requested. Most
 * dependencies come from the accessor passed in, but login is taken from a different accessor.
 */
package com.tencent.livesdk.servicefactory.builder.liveconfig;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.liveconfigservice.LiveConfigService;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceAdapter;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * 直播使用的配置服务
 */
public class LiveConfigServiceBuilder  implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LiveConfigServiceInterface lcsi = new LiveConfigService();
        // init runs before the instance is returned, so callers always receive an initialised
        // service. The accessor parameter is final because the anonymous adapter captures it.
        lcsi.init(new LiveConfigServiceAdapter() {
            @Override
            public HttpInterface getHttp() {
                // Looked up on each call rather than cached in the adapter.
                return accessor.getService(HttpInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                // 登录服务取自 user 的服务访问器，而非当前的 accessor
                return ServiceAccessorMgr.getInstance().getUserAccessor().getService(LoginServiceInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                // App info comes from the same accessor passed to build.
                return accessor.getService(AppGeneralInfoService.class);
            }

            @Override
            public LogInterface getLogger() {
                // The logger comes from this accessor, but the login service above comes from the
                // user accessor.
                return accessor.getService(LogInterface.class);
            }

        });
        // Returned as the base service interface.
        return lcsi;
    }

}
