package com.tencent.ilive.pages.room;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;

/**
 * What the modules of a room page share: how the room is entered and, once entered, the live.
 */
public class RoomBizContext implements BizModuleContext {
    public EnterRoomInfo enterRoomInfo;
    public LiveInfo liveInfo;
    private final SwipeState swipeState = new SwipeState();

    public EnterRoomInfo getEnterRoomInfo() {
        return enterRoomInfo;
    }

    public void setEnterRoomInfo(EnterRoomInfo enterRoomInfo) {
        this.enterRoomInfo = enterRoomInfo;
    }

    public LiveRoomInfo getRoomInfo() {
        return liveInfo.roomInfo;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return liveInfo.anchorInfo;
    }

    /**
     * True once the room is entered and its live tells both the room and the anchor.
     */
    public boolean isLiveInfoValid() {
        return liveInfo != null && liveInfo.roomInfo != null && liveInfo.anchorInfo != null;
    }

    /**
     * The logged-in user in this room.
     */
    public LoginInfo getUserInfo() {
        return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo();
    }

    /**
     * The environment the room runs in: the test servers or the real ones.
     */
    public EnvInfo getEnvInfo() {
        EnvInfo envInfo = new EnvInfo();
        envInfo.isTest = BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).isTestEnv();
        return envInfo;
    }

    /**
     * Whether the room page is being swiped to another room just now.
     */
    public SwipeState getSwipeState() {
        return swipeState;
    }

    public static class SwipeState {
        public boolean isSwiping;
    }

    public static class EnvInfo {
        public boolean isTest;
    }
}
