package com.tencent.livesdk.servicefactory;

/**
 * The accessors a component reads its services from, taken from the current engines.
 */
public class ServiceAccessorConfig {

    public ServiceAccessor getSdkAccessor() {
        return ServiceAccessorMgr.getInstance().getLiveAccessor();
    }

    public ServiceAccessor getAppAccessor() {
        return ServiceAccessorMgr.getInstance().getLiveAccessor();
    }

    public ServiceAccessor getUserAccessor() {
        return ServiceAccessorMgr.getInstance().getUserAccessor();
    }

    public ServiceAccessor getRoomAccessor() {
        return ServiceAccessorMgr.getInstance().getRoomAccessor();
    }
}
