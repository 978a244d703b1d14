package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Whether the user subscribed to the official room's programs. The choice is kept per room on
 * this device and told to the state callback on start and on each change.
 */
public class ProgramSubscribeLogic {
    private final RoomContext roomContext;
    private SubscribeLogicStateCallback stateCallback;
    private boolean subscribed;

    public interface SubscribeLogicStateCallback {
        void onChangeState(boolean state);
    }

    public ProgramSubscribeLogic(RoomContext roomContext) {
        this.roomContext = roomContext;
    }

    public void setStateCallback(SubscribeLogicStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void start() {
        subscribed = StoreMgr.getBoolean(storeKey(), false);
        notifyState();
    }

    public void doSubscribeClick() {
        subscribed = !subscribed;
        StoreMgr.putBoolean(storeKey(), subscribed);
        notifyState();
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void destroy() {
        stateCallback = null;
    }

    private String storeKey() {
        return "official_room_subscribed_" + roomContext.getMainRoomId();
    }

    private void notifyState() {
        if (stateCallback != null) {
            stateCallback.onChangeState(subscribed);
        }
    }
}
