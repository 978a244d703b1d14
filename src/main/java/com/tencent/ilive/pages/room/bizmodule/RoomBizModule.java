package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.base.bizmodule.BaseBizModule;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.events.EnterRoomEvent;
import com.tencent.ilive.pages.room.events.ExitRoomtEvent;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * A module of a room page. It has the room's engine and context, and hears when the room is
 * entered and left.
 */
public class RoomBizModule extends BaseBizModule {
    public RoomEngine roomEngine;
    public RoomBizContext roomBizContext;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        getEvent().observe(EnterRoomEvent.class, new Observer<EnterRoomEvent>() {
            @Override
            public void onChanged(@Nullable EnterRoomEvent event) {
                onEnterRoom(event.isSuccess);
            }
        });
        getEvent().observe(ExitRoomtEvent.class, new Observer<ExitRoomtEvent>() {
            @Override
            public void onChanged(@Nullable ExitRoomtEvent event) {
                onExitRoom(event.isSuccess);
            }
        });
    }

    /**
     * Called once every module of the page is created, to build the components.
     */
    public void onInflateComponents() {
    }

    public void onEnterRoom(boolean isSuccess) {
    }

    public void onExitRoom(boolean isSuccess) {
    }

    public RoomEngine getRoomEngine() {
        return roomEngine;
    }

    public RoomBizContext getRoomBizContext() {
        return roomBizContext;
    }

    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T bizModuleContext) {
        super.setBizModuleContext(bizModuleContext);
        roomBizContext = (RoomBizContext) bizModuleContext;
    }
}
