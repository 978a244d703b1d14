package com.tencent.livesdk.servicefactory;

import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each service interface to the builder that creates it and the scope it lives in.
 */
public class ServiceConfig {
    public Map<Class, BaseServiceBuilder> builders = new HashMap<>();
    public Map<Class, ServiceEnginScope> scopes = new HashMap<>();

    /**
     * Replaces the builder of the interface; it keeps the scope it had, or Live when it had none.
     */
    public void replaceService(Class serviceClass, BaseServiceBuilder builder) {
        ServiceEnginScope scope = scopes.get(serviceClass);
        addService(serviceClass, builder, scope == null ? ServiceEnginScope.Live : scope);
    }

    public void addService(Class serviceClass, BaseServiceBuilder builder, ServiceEnginScope scope) {
        builders.put(serviceClass, builder);
        scopes.put(serviceClass, scope);
    }
}
