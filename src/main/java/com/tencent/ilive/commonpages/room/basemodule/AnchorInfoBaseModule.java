/*
 * Base room module for anchor info: onCreate(Context) gets the logger from the room engine, then
 * calls three empty hooks in order, use cases, component, then callbacks, for subclasses to fill.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoComponent;

/**
 * The logger is fetched only in onCreate(Context), so it is null before that runs.
 */
public class AnchorInfoBaseModule extends RoomBizModule {

    /**
     * Not assigned in this class; a subclass's initComponent() is where it can be built.
     */
    public AnchorInfoComponent anchorInfoComponent;
    public LogInterface logger;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        logger = getRoomEngine().getService(LogInterface.class);
        initUseCase();
        initComponent();
        bindComponentCallbacks();
    }

    public void initUseCase() {
    }

    public void initComponent() {
    }

    public void bindComponentCallbacks() {
    }

    @Override
    public void onEnterRoom(boolean isPortrait) {
        super.onEnterRoom(isPortrait);
    }
}
