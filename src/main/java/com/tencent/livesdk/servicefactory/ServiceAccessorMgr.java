/*
 * Process-wide holder of the live, user and room accessors that ServiceAccessorConfig reads from.
 * Whoever creates an engine stores its accessor here with the matching setter, and each getter
 * returns null until that setter has run.
 */
package com.tencent.livesdk.servicefactory;

/**
 * The accessors of the current live, user and room engines, for code that has no engine at hand.
 */
public class ServiceAccessorMgr {
    public static ServiceAccessorMgr instance;
    public ServiceAccessor liveAccessor;
    public ServiceAccessor userAccessor;
    public ServiceAccessor roomAccessor;

    /**
     * Creates the single instance on first call; synchronized so that two first callers cannot
     * each create one.
     */
    public static synchronized ServiceAccessorMgr getInstance() {
        if (instance == null) {
            instance = new ServiceAccessorMgr();
        }
        return instance;
    }

    public ServiceAccessor getLiveAccessor() {
        return liveAccessor;
    }

    public void setLiveAccessor(ServiceAccessor liveAccessor) {
        this.liveAccessor = liveAccessor;
    }

    public ServiceAccessor getUserAccessor() {
        return userAccessor;
    }

    public void setUserAccessor(ServiceAccessor userAccessor) {
        this.userAccessor = userAccessor;
    }

    public ServiceAccessor getRoomAccessor() {
        return roomAccessor;
    }

    public void setRoomAccessor(ServiceAccessor roomAccessor) {
        this.roomAccessor = roomAccessor;
    }
}
