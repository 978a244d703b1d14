/*
 * Holds one process-wide pair of user and live engines, created lazily by getInstance and filled
 * in through the setters. attachRoomEngine links a room engine both to the stored user engine and
 * to the shared service accessor registry, so setUserEngine must run before it.
 */
package com.tencent.ilive.enginemanager;

import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;

public class BizEngineMgr {
    public static BizEngineMgr instance;
    // 应用层存储user控制器，liveControl控制器
    public UserEngine userEngine;
    public LiveEngine liveEngine;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static BizEngineMgr getInstance() {
        if (instance == null) {
            instance = new BizEngineMgr();
        }
        return instance;
    }

    public LiveEngine getLiveEngine() {
        return liveEngine;
    }

    public UserEngine getUserEngine() {
        return userEngine;
    }
    public void attachRoomEngine(RoomEngine engine) {
        userEngine.setRoomEngine(engine);
        ServiceAccessorMgr.getInstance().setRoomAccessor(engine.getServiceAccessor());
    }

    public void setUserEngine(UserEngine userEngine) {
        this.userEngine = userEngine;
    }

    public void setLiveEngine(LiveEngine liveEngine) {
        this.liveEngine = liveEngine;
    }

    public void release() {
    }
}
