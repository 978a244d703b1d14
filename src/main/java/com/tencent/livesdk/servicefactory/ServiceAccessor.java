package com.tencent.livesdk.servicefactory;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The services of one engine scope. A service of this scope is built on first request and kept;
 * a service of an outer scope is asked from the parent accessor.
 */
public class ServiceAccessor {
    public Context context;
    public ServiceEnginScope scope;
    public ServiceAccessor parent;
    public Map<Class, ServiceBaseInterface> services = new HashMap<>();
    public List<ServiceBaseInterface> created = new ArrayList<>();

    public ServiceAccessor(Context context, ServiceEnginScope scope, ServiceAccessor parent) {
        this.context = context;
        this.scope = scope;
        this.parent = parent;
    }

    /**
     * Null when no builder is registered for the interface, or when it belongs to an inner scope.
     */
    public synchronized <T extends ServiceBaseInterface> T getService(Class<T> serviceClass) {
        ServiceEnginScope serviceScope = ServiceFactory.getScope(serviceClass);
        if (serviceScope == null) {
            return null;
        }
        if (serviceScope != scope) {
            return serviceScope.ordinal() < scope.ordinal() && parent != null ? parent.getService(serviceClass) : null;
        }
        ServiceBaseInterface service = services.get(serviceClass);
        if (service == null) {
            BaseServiceBuilder builder = ServiceFactory.getBuilder(serviceClass);
            service = builder.build(this);
            if (service == null) {
                return null;
            }
            service.attachContext(context);
            services.put(serviceClass, service);
            created.add(service);
        }
        return (T) service;
    }

    /**
     * Destroys the services this scope built, newest first.
     */
    public synchronized void destroy() {
        for (int i = created.size() - 1; i >= 0; i--) {
            created.get(i).onDestroy();
        }
        created.clear();
        services.clear();
    }
}
