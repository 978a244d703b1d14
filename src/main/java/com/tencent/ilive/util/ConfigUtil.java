package com.tencent.ilive.util;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.ilive.LiveConfig;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.builder.generalinfo.AppGeneralInfoServiceBuilder;

public class ConfigUtil {

    /**
     * The live engine is built from the services the config registers, with the general info
     * service made from the config's own values.
     */
    public static ServiceConfig toLiveEngineConfig(LiveConfig config) {
        config.serviceConfig.addService(AppGeneralInfoService.class, new AppGeneralInfoServiceBuilder(config), ServiceEnginScope.Live);
        return config.serviceConfig;
    }
}
