package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowLiveOverEvent;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;

/**
 * Base of the module that enters and leaves the room: it holds the room service and how the page
 * enters the room, and ends the live by showing the live-over page.
 */
public class BaseRoomCtrlModule extends RoomBizModule {
    public RoomServiceInterface roomService;
    public EnterRoomInfo enterRoomInfo;
    public boolean isLiveOver;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        roomService = roomEngine.getService(RoomServiceInterface.class);
        enterRoomInfo = getRoomBizContext().getEnterRoomInfo();
    }

    public void showError(String msg) {
        roomEngine.getService(ToastInterface.class).showToast(msg);
    }

    /**
     * Marks the live over and asks for the live-over page, with the reason given.
     */
    public void onLiveOver(String reason) {
        isLiveOver = true;
        getEvent().post(new ShowLiveOverEvent(reason, ShowLiveOverEvent.Source.ANCHOR_EXIT));
    }

    /**
     * Leaves the room engine: the room's services end with it.
     */
    public void releaseRoom() {
        roomEngine.destroy();
    }
}
