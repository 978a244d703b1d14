package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.bizmodule.BaseBizModule;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.page.container.PageContainer;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.events.EnterRoomEvent;
import com.tencent.ilive.pages.room.events.ExitRoomtEvent;
import com.tencent.ilivesdk.domain.factory.LiveCaseFactory;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * A module of a room page. It has the room's engine and context, and hears when the room is
 * entered and left.
 */
public class RoomBizModule extends BaseBizModule {
    public RoomEngine roomEngine;
    public RoomBizContext roomBizContext;
    /**
     * True on the anchor's own room pages; the boot modules set it before onCreate.
     */
    public boolean isAnchor;
    public int enterCount;
    public boolean everShown;
    public boolean everHidden;
    /**
     * The slide container the page sits in; null on the anchor's room pages.
     */
    public PageContainer pageContainer;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        onLandscapeChanged(isLandscape);
        getEvent().observe(EnterRoomEvent.class, new Observer<EnterRoomEvent>() {
            @Override
            public void onChanged(@Nullable EnterRoomEvent event) {
                onEnterRoom(event.flag);
                onRoomStateChanged(enterCount++ > 0);
                onVisibleChanged(true);
            }
        });
        getEvent().observe(ExitRoomtEvent.class, new Observer<ExitRoomtEvent>() {
            @Override
            public void onChanged(@Nullable ExitRoomtEvent event) {
                onExitRoom(event.isSuccess);
                onVisibleChanged(false);
            }
        });
    }

    /**
     * A room page stays on back: its control module asks before the live ends, or closes the
     * page itself once the live is over.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Called once every module of the page is created, to build the components.
     */
    public void onInflateComponents() {
    }

    /**
     * The room was entered; flag is the one the page's control module posted with EnterRoomEvent.
     */
    public void onEnterRoom(boolean flag) {
    }

    /**
     * The page's orientation, as its boot modules give it: true in landscape.
     */
    public void onLandscapeChanged(boolean isLand) {
    }

    /**
     * Makes the use cases (one step of business logic each) that the module runs against its room.
     */
    public LiveCaseFactory getUseCaseFactory() {
        return new LiveCaseFactory();
    }

    public void onExitRoom(boolean isSuccess) {
    }

    /**
     * The room was entered: isRestart is true when this page entered it before.
     */
    public void onRoomStateChanged(boolean isRestart) {
    }

    /**
     * The module's room was entered (true) or left (false): shows or hides the module.
     */
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            onShow(!everShown);
            everShown = true;
        } else {
            onHide(!everHidden);
            everHidden = true;
        }
    }

    public void onShow(boolean firstShow) {
    }

    public void onHide(boolean firstHide) {
    }

    /**
     * Tells the anchor what went wrong, in a toast.
     */
    public void showMessage(String msg) {
        BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class).showToast(msg);
    }

    /**
     * Whether the module stays when the page changes rooms; most modules don't.
     */
    public boolean isPersistent() {
        return false;
    }

    public PageContainer getPageContainer() {
        return pageContainer;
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
