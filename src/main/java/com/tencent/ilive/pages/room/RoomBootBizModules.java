package com.tencent.ilive.pages.room;

import android.content.Context;

import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.page.container.PageContainer;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * The modules of a room page: the video at the bottom, the room's modules above it, and the gift
 * animations on top. Every room module gets the page's room engine.
 */
public abstract class RoomBootBizModules extends BootBizModules {
    public RoomEngine roomEngine;
    public RoomBizContext roomBizContext;
    public RoomBizModule roomCtrlModule;
    /**
     * The SDK's room pages are the anchor's own room.
     */
    public boolean isAnchor = true;
    /**
     * The slide container of the page, when rooms can be slid; none for the anchor's rooms.
     */
    public PageContainer pageContainer;

    public void setRoomEngine(RoomEngine roomEngine) {
        this.roomEngine = roomEngine;
    }

    @Override
    public <T extends BizModuleContext> T getBizModuleContext() {
        return (T) roomBizContext;
    }

    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T bizModuleContext) {
        roomBizContext = (RoomBizContext) bizModuleContext;
    }

    @Override
    public void onBizModuleAdded(BizModule bizModule) {
        if (bizModule instanceof RoomBizModule) {
            ((RoomBizModule) bizModule).roomEngine = roomEngine;
            ((RoomBizModule) bizModule).isAnchor = isAnchor;
            ((RoomBizModule) bizModule).pageContainer = pageContainer;
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        for (BizModule module : bizModules) {
            if (module instanceof RoomBizModule) {
                ((RoomBizModule) module).onInflateComponents();
            }
        }
    }
}
