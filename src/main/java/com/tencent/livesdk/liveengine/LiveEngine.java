/*
 * Root of the engine tree. The constructor hands the service config to ServiceFactory, creates the
 * Live-scope accessor with no parent, registers it globally, and then requests the activity-life
 * service at once. The user engine is created on first request, and its accessor uses this
 * engine's accessor as parent.
 */
package com.tencent.livesdk.liveengine;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;

/**
 * The process-wide engine: owns the Live scope services and the user engine.
 */
public class LiveEngine {
    public Context context;
    public ServiceAccessor serviceAccessor;
    public UserEngine userEngine;
    public FloatRoomManager floatRoomManager = new FloatRoomManager();

    public LiveEngine(Context context, ServiceConfig serviceConfig) {
        this.context = context;
        // The factory gets the config before the accessor is created and before the first service
        // request below.
        ServiceFactory.init(serviceConfig);
        serviceAccessor = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        ServiceAccessorMgr.getInstance().setLiveAccessor(serviceAccessor);
        // Started with the engine, so it sees every activity from here on.
        serviceAccessor.getService(ActivityLifeService.class);
    }

    public <T extends ServiceBaseInterface> T getService(Class<T> serviceClass) {
        return serviceAccessor.getService(serviceClass);
    }

    public ServiceAccessor getServiceAccessor() {
        return serviceAccessor;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Synchronized so that concurrent first callers share one UserEngine; this class never clears
     * the field, so after logout the same UserEngine is still returned.
     */
    public synchronized UserEngine getUserEngine() {
        if (userEngine == null) {
            userEngine = new UserEngine(this);
        }
        return userEngine;
    }

    public FloatRoomManager getFloatRoomManager() {
        return floatRoomManager;
    }
}
