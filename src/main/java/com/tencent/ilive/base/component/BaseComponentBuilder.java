package com.tencent.ilive.base.component;

import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceAccessorConfig;

/**
 * Makes the component behind one UI interface. A page's ComponentFactory hands it the page's room
 * engine (null outside a room) before build is called.
 */
public abstract class BaseComponentBuilder {
    public RoomEngine roomEngine;
    /**
     * The accessors the component's adapter reads its services from.
     */
    public ServiceAccessorConfig serviceAccessorConfig = new ServiceAccessorConfig();

    public abstract Object build();

    public void setRoomEngine(RoomEngine roomEngine) {
        this.roomEngine = roomEngine;
    }

    public RoomEngine getRoomEngine() {
        return roomEngine;
    }

    public UserEngine getUserEngine() {
        return BizEngineMgr.getInstance().getUserEngine();
    }

    /**
     * Services of the whole process.
     */
    public ServiceAccessor getAppAccessor() {
        return BizEngineMgr.getInstance().getLiveEngine().getServiceAccessor();
    }

    /**
     * Services of the logged-in user, and the process-wide ones behind them.
     */
    public ServiceAccessor getUserServiceAccessor() {
        return getUserEngine().getServiceAccessor();
    }

    /**
     * Services of the page's room, and the user and process ones behind them.
     */
    public ServiceAccessor getRoomAccessor() {
        return roomEngine.getServiceAccessor();
    }
}
