package com.tencent.livesdk.servicefactory;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Holds the service config that LiveSDK.preInit hands in; every accessor builds from it.
 */
public class ServiceFactory {
    public static ServiceConfig config = new ServiceConfig();

    public static void init(ServiceConfig serviceConfig) {
        config = serviceConfig;
    }

    public static BaseServiceBuilder getBuilder(Class serviceClass) {
        return config.builders.get(serviceClass);
    }

    public static ServiceEnginScope getScope(Class serviceClass) {
        return config.scopes.get(serviceClass);
    }

    /**
     * A new instance on every call, outside any engine; null when no builder is registered.
     */
    public static <T extends ServiceBaseInterface> T getService(Context context, Class<T> serviceClass) {
        BaseServiceBuilder builder = getBuilder(serviceClass);
        if (builder == null) {
            return null;
        }
        return (T) builder.build(new ServiceAccessor(context, ServiceEnginScope.Live, null));
    }
}
