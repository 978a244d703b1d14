package com.tencent.ilive.util;

import com.tencent.ilive.LiveConfig;
import com.tencent.livesdk.servicefactory.ServiceConfig;

public class ConfigUtil {

    /**
     * The live engine is built from the services the config registers.
     */
    public static ServiceConfig toLiveEngineConfig(LiveConfig config) {
        return config.serviceConfig;
    }
}
