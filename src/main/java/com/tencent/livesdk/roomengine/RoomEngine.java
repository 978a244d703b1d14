/*
 * Holds one room's Room-scope accessor, built with the user's context and with the user's accessor
 * as parent. destroy tears the accessor down and then clears the global room accessor and the
 * user's current room, but only where they still point to this engine.
 */
package com.tencent.livesdk.roomengine;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;

/**
 * One room: owns the Room scope services, on top of the user's.
 */
public class RoomEngine {
    public UserEngine userEngine;
    public ServiceAccessor serviceAccessor;
    /**
     * Set by onRoomEntered; nothing here resets it, including destroy.
     */
    public boolean roomEntered;

    public RoomEngine(UserEngine userEngine) {
        this.userEngine = userEngine;
        serviceAccessor = new ServiceAccessor(userEngine.getServiceAccessor().context, ServiceEnginScope.Room,
                userEngine.getServiceAccessor());
    }

    public <T extends ServiceBaseInterface> T getService(Class<T> serviceClass) {
        return serviceAccessor.getService(serviceClass);
    }

    public ServiceAccessor getServiceAccessor() {
        return serviceAccessor;
    }

    public void onRoomEntered() {
        roomEntered = true;
    }

    /**
     * Leaves the room: its services are destroyed and it stops being the current room.
     */
    public void destroy() {
        serviceAccessor.destroy();
        // Identity checks: if a newer room has already replaced this one in either place,
        // destroying this old room leaves the newer one registered.
        if (ServiceAccessorMgr.getInstance().getRoomAccessor() == serviceAccessor) {
            ServiceAccessorMgr.getInstance().setRoomAccessor(null);
        }
        if (userEngine.getRoomEngine() == this) {
            userEngine.setRoomEngine(null);
        }
    }
}
