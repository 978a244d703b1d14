package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Base of the link-mic video modules: once created, the subclass sets up its use cases, its
 * components and its event observers, in that order.
 */
public abstract class BaseLinkMicAVModule extends RoomBizModule {

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        initUseCase();
        initComponents();
        initModuleEvent();
    }

    public abstract void initUseCase();

    public abstract void initComponents();

    public void initModuleEvent() {
    }
}
