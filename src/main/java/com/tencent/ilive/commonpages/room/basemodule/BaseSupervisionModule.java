/*
 * Holds the room's supervision service, fetched from the engine on create, and resets that service
 * whenever the module's visibility changes, whether it becomes visible or hidden; the null check
 * skips the reset if onCreate has not yet set the field.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;

/**
 * ilive监督相关业务group
 */
public class BaseSupervisionModule extends RoomBizModule {
    public final String tag = "BaseSupervisionModule";

    public SupervisionServiceInterface supervisionService;

    @Override
    public void onCreate(Context activityContext) {
        super.onCreate(activityContext);
        supervisionService = getRoomEngine().getService(SupervisionServiceInterface.class);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (supervisionService != null) {
            supervisionService.reset();
        }
    }
}
